/*
 * Posted through runWhenResumed in DeletePhotosDialogFragment.onCreate to dismiss a dialog that
 * was restored from saved state.
 */
package com.dropbox.carousel.settings;

// dismisses the dialog.
class DismissDialogRunnable implements Runnable {
    final DeletePhotosDialogFragment dialog;
    DismissDialogRunnable(DeletePhotosDialogFragment dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        dialog.dismiss();
    }
}
