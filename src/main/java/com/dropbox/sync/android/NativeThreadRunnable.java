package com.dropbox.sync.android;

/**
 * Runs the native thread with the given index of a core handle and looper.
 */
class NativeThreadRunnable implements Runnable {
    final long dbxHandle;
    final long dbxLooper;
    final int threadIndex;

    NativeThreadRunnable(long dbxHandle, long dbxLooper, int threadIndex) {
        this.dbxHandle = dbxHandle;
        this.dbxLooper = dbxLooper;
        this.threadIndex = threadIndex;
    }

    @Override
    public void run() {
        NativeThreads.nativeRunThread(dbxHandle, dbxLooper, threadIndex);
    }
}
