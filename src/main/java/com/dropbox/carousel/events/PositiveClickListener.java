/*
 * Handles the Yes button of CancelSelectionDialog by calling the dialog's listener's onConfirm.
 */
package com.dropbox.carousel.events;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final CancelSelectionDialog dialog;

    PositiveClickListener(CancelSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener is read at click time. If none has been set, the click only closes the
        // dialog.
        if (this.dialog.listener != null) {
            this.dialog.listener.onConfirm();
        }
    }
}
