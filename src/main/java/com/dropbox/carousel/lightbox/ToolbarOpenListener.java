package com.dropbox.carousel.lightbox;

/**
 * Notification that an overflow menu
 * belonging to a toolbar is opening.
 */
public interface ToolbarOpenListener {

    /**
     * Called after the popup is shown and after the tap has been reported.
     */
    void onOpen();
}
