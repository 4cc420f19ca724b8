package com.dropbox.carousel.lightbox;

/**
 * Chrome item insertion point;
 * bottom left corner, center or right corner.
 */
public enum ChromePosition {
    /**
     * Ordinals travel as Message.what, so reordering these values changes which position a message
     * selects.
     */
    BOTTOM_CENTER,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
