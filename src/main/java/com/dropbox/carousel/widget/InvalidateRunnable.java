/*
 * Runnable that invalidates the given HorizontalProgressView, so posting it schedules a redraw of
 * that view.
 */
package com.dropbox.carousel.widget;

class InvalidateRunnable implements Runnable {
    final HorizontalProgressView view;

    InvalidateRunnable(HorizontalProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
