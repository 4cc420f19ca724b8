/*
 * Dismisses a RestorePhotosDialog when run; the dialog queues it through runWhenResumed when
 * recreated from saved state.
 */
package com.dropbox.carousel.settings;

class RestoreDialogDismissRunnable implements Runnable {
    final RestorePhotosDialog dialog;

    RestoreDialogDismissRunnable(RestorePhotosDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
