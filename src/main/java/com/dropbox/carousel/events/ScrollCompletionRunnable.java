/*
 * Stored by EventsScrollController as the pending callback after a programmatic scroll. When the
 * list goes idle it reports true to its listener, or does nothing if the listener is null.
 */
package com.dropbox.carousel.events;

class ScrollCompletionRunnable implements Runnable {

    final EventsScrollController controller;
    final OnScrollDoneListener callback;

    ScrollCompletionRunnable(EventsScrollController controller, OnScrollDoneListener callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onScrollDone(true);
        }
    }
}
