package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * The states of a network request task.
 */
@JniGen
public enum HttpTaskState {
    /**
     * The task has been created but is not yet running.
     */
    NOT_STARTED,

    /**
     * The task is currently running.
     */
    RUNNING,

    /**
     * The task was canceled.
     */
    CANCELED,

    /**
     * The task has completed.
     */
    COMPLETED,
}
