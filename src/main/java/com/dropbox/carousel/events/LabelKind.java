package com.dropbox.carousel.events;

/**
 * The different kinds of labels we can show.
 */
public enum LabelKind {
    /**
     * TODAY is always placed. YEAR labels are placed before MONTH labels, so they win when labels
     * crowd.
     */
    MONTH, YEAR, TODAY;
}
