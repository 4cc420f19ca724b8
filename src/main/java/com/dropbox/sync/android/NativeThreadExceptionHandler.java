package com.dropbox.sync.android;

/**
 * Logs an exception that escaped a native thread and reposts it to the main thread.
 */
class NativeThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        SyncAssert.logUncaughtException(thread, exception, NativeThreads.class.getName());
    }
}
