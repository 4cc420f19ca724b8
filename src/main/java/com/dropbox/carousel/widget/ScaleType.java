package com.dropbox.carousel.widget;

/**
 * The possible ways to scale an image within its view.
 */
public enum ScaleType {

    /**
     * Scale to fill the view, cropping what doesn't fit.
     */
    CENTER_CROP,

    /**
     * Scale to fit inside the view, centered.
     */
    FIT_CENTER,

}
