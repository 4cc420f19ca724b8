package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * A DbxSingleThreadTaskRunner processes tasks serially on its designated thread.
 */
@JniGen
public abstract class DbxSingleThreadTaskRunner {
    public abstract void postTask(DbxTaskRunnerTask task, String debugTag);
    public abstract void postDelayedTask(DbxTaskRunnerTask task, long delayMillis, String debugTag);
    /**
     * Returns whether the caller is currently on this runner's single task thread.
     */
    public abstract boolean isTaskRunnerThread();
}
