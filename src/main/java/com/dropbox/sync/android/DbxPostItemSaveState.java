package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * UNKNOWN means the state has not been determined, which is different from NOT_STARTED.
 * IS_OWN_POST means saving never begins.
 */
@JniGen
public enum DbxPostItemSaveState {
    /**
     * Save state is not known.
     */
    UNKNOWN,

    /**
     * This post is one of our own posts and we should never save items from it.
     */
    IS_OWN_POST,

    /**
     * Saving post items has not started yet.
     */
    NOT_STARTED,

    /**
     * Saving post items has started but is not done yet
     */
    STARTED,

    /**
     * We cannot save due to quota reasons
     */
    BLOCKED_BY_QUOTA,

    /**
     * Post items are all saved
     */
    DONE,

    /*
        Some post items could not be saved.
    */
    FAILED,
}
