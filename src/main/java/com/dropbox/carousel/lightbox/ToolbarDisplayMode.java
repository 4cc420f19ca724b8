package com.dropbox.carousel.lightbox;

/**
 * Different types of display modes for
 * toolbar items.
 */
public enum ToolbarDisplayMode {

    /**
     * Icon
     */
    DISPLAY_ICON,

    /**
     * Text
     */
    DISPLAY_TEXT,

    /**
     * Item will be part of the overflow menu.
     */
    OVERFLOW_ONLY
}
