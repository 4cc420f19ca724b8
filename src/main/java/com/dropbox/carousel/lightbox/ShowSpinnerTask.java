/*
 * Runnable that shows the image view's spinner when run, passing true to showSpinner.
 */
package com.dropbox.carousel.lightbox;

class ShowSpinnerTask implements Runnable {
    final LightboxImageView v;
    ShowSpinnerTask(LightboxImageView v) {
        this.v = v;
    }
    
    @Override
    public void run() {
        v.showSpinner(true);
    }
}
