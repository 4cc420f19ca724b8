package com.dropbox.carousel.widget;

/**
 * Helper runnable that invalidates a progress view so it gets redrawn.
 */
class ProgressRedrawRunnable implements Runnable {
    final CircularProgressView view;

    ProgressRedrawRunnable(CircularProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Only marks the view dirty; drawing happens on the next draw pass.
        view.invalidate();
    }
}
