/*
 * Marker type: a ToolbarItemSource that adds no members of its own.
 */
package com.dropbox.carousel.lightbox;

public interface ToolbarItemHolder extends ToolbarItemSource {}
