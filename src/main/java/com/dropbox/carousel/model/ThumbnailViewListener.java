package com.dropbox.carousel.model;

/**
 * Hears when a thumbnail view's data starts and finishes loading, and when it changed
 * (rooms' RoomPostSelectionSource refreshes the gallery on each).
 */
public interface ThumbnailViewListener {
    public void onDataChanged();
    public void onLoadStarted();
    public void onLoadFinished();
}
