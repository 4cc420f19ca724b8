/*
 * Clears the SpeedScroller's justEndedScrolling flag when run.
 */
package com.dropbox.carousel.events;

class ScrollerResetRunnable implements Runnable {

    final SpeedScroller scroller;

    ScrollerResetRunnable(SpeedScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        scroller.justEndedScrolling = false;
    }
}
