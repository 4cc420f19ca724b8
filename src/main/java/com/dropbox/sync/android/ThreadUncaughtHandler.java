package com.dropbox.sync.android;

/**
 * Logs an exception that escaped a core thread and reposts it to the main thread.
 */
class ThreadUncaughtHandler implements Thread.UncaughtExceptionHandler {
    final NativePlatformThreads threads;

    ThreadUncaughtHandler(NativePlatformThreads threads) {
        this.threads = threads;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        SyncAssert.logUncaughtException(thread, exception, NativePlatformThreads.TAG);
    }
}
