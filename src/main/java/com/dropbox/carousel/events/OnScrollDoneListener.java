package com.dropbox.carousel.events;

/**
 * Callback to call once scrolling has completed (or never started)
 */
public interface OnScrollDoneListener {

    /**
     * true after a scroll has run until idle; false when the target was already visible and no
     * scroll ran.
     */
    public void onScrollDone(boolean finalListPosition);
}
