/*
 * Forwards the delete dialog's positive button to the fragment's onConfirm listener. The listener
 * is looked up at click time rather than captured.
 */
package com.dropbox.carousel.settings;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final DeletePhotosDialogFragment dialog;
    DeleteConfirmClickListener(DeletePhotosDialogFragment dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener set, confirming only closes the dialog.
        if (this.dialog.listener != null) {
            this.dialog.listener.onConfirm();
        }
    }
}
