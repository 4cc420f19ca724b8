package com.dropbox.carousel.lightbox;

/**
 * Describes possible item content types.
 */
public enum LightboxItemType {
    /**
     * VIDEO is the only content type defined.
     */
    VIDEO,
}
