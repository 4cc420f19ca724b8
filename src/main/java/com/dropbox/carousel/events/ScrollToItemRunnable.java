/*
 * Runs the delayed flash for ScrollToItemCallback, using the luid that callback was built with.
 */
package com.dropbox.carousel.events;

class ScrollToItemRunnable implements Runnable {
    ScrollToItemRunnable(ScrollToItemCallback parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.scrollToLuid(this.parent.luid);
    }

    final ScrollToItemCallback parent;
}
