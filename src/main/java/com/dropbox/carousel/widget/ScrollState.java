package com.dropbox.carousel.widget;

/**
 * Exactly one of these describes the view at any moment.
 */
public enum ScrollState {
    // The user is not currently interacting with the view
    SCROLL_STATE_IDLE,
    // The user is currently touch scrolling the view
    SCROLL_STATE_TOUCH_SCROLL,
    // The user has fling the view and it's currently scrolling
    SCROLL_STATE_FLING
}
