/*
 * Starts named threads for native code, each function wrapped in a ThreadRunnable and uncaught
 * failures routed to a ThreadUncaughtHandler.
 */
package com.dropbox.sync.android;

class NativePlatformThreads extends PlatformThreads {
    final static String TAG = NativePlatformThreads.class.getName();

    public NativePlatformThreads() { }

    @Override
    public void createThread(final String name,
                             final ThreadFunc func)
    {
        Thread t = new Thread(new ThreadRunnable(this, func), name);
        // Daemon threads don't keep the process alive.
        t.setDaemon(true);
        t.setUncaughtExceptionHandler(new ThreadUncaughtHandler(this));
        // MIN_PRIORITY + 3 is 4, one below NORM_PRIORITY.
        t.setPriority(Thread.MIN_PRIORITY + 3);
        t.start();
    }

    @Override
    public Boolean isMainThread() {
        return AndroidEnv.isMainThread();
    }

    static native void nativeRunThread(ThreadFunc func);
}
