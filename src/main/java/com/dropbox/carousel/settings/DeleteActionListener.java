/*
 * Callback for the two buttons of the delete dialog: confirm and cancel.
 */
package com.dropbox.carousel.settings;

public interface DeleteActionListener {
    public void onConfirm();
    public void onCancel();
}
