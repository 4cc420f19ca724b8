/*
 * Forwards a click on the heads-up dialog's positive button to that dialog's confirmListener, and
 * does nothing while that listener is null.
 */
package com.dropbox.carousel.settings;

import android.content.DialogInterface;

class HeadsUpConfirmClickListener implements DialogInterface.OnClickListener {

    final DeletePhotosHeadsUpDialog dialog;

    HeadsUpConfirmClickListener(DeletePhotosHeadsUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.dialog.confirmListener != null) {
            this.dialog.confirmListener.onLearnMore();
        }
    }
}
