package com.dropbox.carousel.onboarding;

/**
 * The steps of the animated intro tour: scroll the grid, share an event, keep the shared photos.
 */
public enum TourState {
    SCROLLING_GRID,
    SHARE,
    KEEP
}
