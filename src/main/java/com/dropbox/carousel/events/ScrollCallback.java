package com.dropbox.carousel.events;

/**
 * simple callback mechanism for the speed scroller.
 */
public interface ScrollCallback {
    /**
     * called when the user starts pressing on the scroller.
     */
    public void onTouchDown();
}
