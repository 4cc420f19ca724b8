package com.dropbox.carousel.lightbox;

/** Tooltip positioning modes. */
public enum TooltipPosition {
    /** Toast is Above and to the left of view being touched. */
    ABOVE_TO_LEFT,
    /** Toast is Above and to the right of view being touched.*/
    ABOVE_TO_RIGHT,
    /** Toast is Below and to the left of the view being touched. */
    BELOW_TO_LEFT,
    /** Toast is Below and to the right of the view being touched. */
    BELOW_TO_RIGHT
}
