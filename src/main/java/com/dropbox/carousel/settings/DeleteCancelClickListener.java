/*
 * Forwards the delete dialog's negative button to the fragment's listener. The listener is read at
 * click time, so one set after construction is still used.
 */
package com.dropbox.carousel.settings;

import android.content.DialogInterface;

class DeleteCancelClickListener implements DialogInterface.OnClickListener {
    final DeletePhotosDialogFragment dialog;
    DeleteCancelClickListener(DeletePhotosDialogFragment dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null listener, the click only closes the dialog.
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
    }
}
