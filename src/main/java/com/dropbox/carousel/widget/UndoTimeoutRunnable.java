/*
 * Fires after the delay and hides the bar, running its timeout action.
 */
package com.dropbox.carousel.widget;

class UndoTimeoutRunnable implements Runnable {
    final UndoBar bar;

    UndoTimeoutRunnable(UndoBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.hide(bar.onTimeout);
    }
}
