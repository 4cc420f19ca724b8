package com.dropbox.carousel.sharing;

/**
 * Receives send and add-photos actions from the composer UI.
 */
public interface ComposerActionListener {
    /** Attempt to send the composer contents. */
    void onSend();

    /** Trigger photo selection. */
    void onAddPhotos();
}
