package com.dropbox.carousel.widget;

/** State of the touch gesture. */
public enum TouchMode {
    /**
     * Only one mode holds at a time. NONE is the only mode in which a double tap starts a zoom.
     */
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM,
}
