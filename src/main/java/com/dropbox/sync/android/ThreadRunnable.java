package com.dropbox.sync.android;

/**
 * Body of a thread the native core asked for: runs the core's function through native code.
 */
class ThreadRunnable implements Runnable {
    final NativePlatformThreads threads;
    final ThreadFunc func;

    ThreadRunnable(NativePlatformThreads threads, ThreadFunc func) {
        this.threads = threads;
        this.func = func;
    }

    @Override
    public void run() {
        NativePlatformThreads.nativeRunThread(func);
    }
}
