/*
 * Runnable that cancels the rotating spinner animator of a SaveStateAnimator; that animator hands
 * it to its saving-to-saved cross-fade.
 */
package com.dropbox.carousel.widget;

class CancelSpinnerRunnable implements Runnable {
    final SaveStateAnimator controller;

    CancelSpinnerRunnable(SaveStateAnimator controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.spinner.cancel();
    }
}
