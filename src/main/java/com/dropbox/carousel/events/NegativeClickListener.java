/*
 * Handles the No button of CancelSelectionDialog by calling the dialog's listener's onCancel.
 */
package com.dropbox.carousel.events;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final CancelSelectionDialog dialog;

    NegativeClickListener(CancelSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener is read at click time. If none has been set, the click only closes the
        // dialog.
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
    }
}
