package com.dropbox.carousel.model;

/**
 * Worked out for each post in commit from its per-item save state counts.
 */
public enum SaveProgress {
    /**
     * No item save is in progress and not every item is saved.
     */
    NOT_STARTED,

    /**
     * At least one item save has been started.
     */
    STARTED,

    /**
     * Every item in this post is now saved.
     */
    DONE,
}
