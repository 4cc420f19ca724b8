package com.dropbox.carousel.lightbox;

/**
 * Callback that occurs when a toolbar element is tapped.
 */
public interface ToolbarTapListener {

    /**
     * Notification that a toolbar element has been
     * tapped.
     */
    void onTap();
}
