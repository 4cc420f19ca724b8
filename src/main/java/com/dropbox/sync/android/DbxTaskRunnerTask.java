package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * A DbxTaskRunnerTask is simply a task to be run on a task runner.
 */
@JniGen
public abstract class DbxTaskRunnerTask {
    /**
     * Subclasses put their work here; a task runner invokes it when the task comes up.
     */
    public abstract void execute();
}
