/*
 * Adapts an Android Looper to the core's single-thread task runner: both posting methods go
 * through one Handler, and the thread check compares loopers.
 */
package com.dropbox.sync.android;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks one after another on the thread of the given Looper.
 */
public class LooperTaskRunner extends DbxSingleThreadTaskRunner {
    private final Looper looper;
    private final Handler handler;

    public LooperTaskRunner(Looper looper) {
        this.looper = looper;
        // The Handler is bound to this looper, so posted tasks run on its thread, ordered by when
        // they are due.
        this.handler = new Handler(looper);
    }

    @Override
    public void postTask(DbxTaskRunnerTask task, String debugTag) {
        postDelayedTask(task, 0, debugTag);
    }

    @Override
    public void postDelayedTask(final DbxTaskRunnerTask task, long delayMillis, String debugTag) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        }, delayMillis);
    }

    @Override
    public boolean isTaskRunnerThread() {
        // Looper.myLooper() returns null on a thread without a looper, which gives false.
        return Looper.myLooper() == looper;
    }
}
