package com.dropbox.carousel.events;

/**
 * Receives the answer from CancelSelectionDialog.
 */
public interface CancelSelectionListener {
    /**
     * Called when the positive button is clicked.
     */
    void onConfirm();

    /**
     * Called when the negative button is clicked.
     */
    void onCancel();
}
