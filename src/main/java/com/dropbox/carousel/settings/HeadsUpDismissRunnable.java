/*
 * Dismisses a DeletePhotosHeadsUpDialog when run; the dialog queues it through runWhenResumed when
 * recreated from saved state.
 */
package com.dropbox.carousel.settings;

class HeadsUpDismissRunnable implements Runnable {
    final DeletePhotosHeadsUpDialog dialog;

    HeadsUpDismissRunnable(DeletePhotosHeadsUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
