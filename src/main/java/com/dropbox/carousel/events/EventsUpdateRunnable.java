/*
 * Runs on the handler and calls openPhotoOrShowHidden again using the ids and counts the listener
 * captured.
 */
package com.dropbox.carousel.events;

class EventsUpdateRunnable implements Runnable {
    final EventsUpdateListener listener;

    EventsUpdateRunnable(EventsUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.openPhotoOrShowHidden(listener.photoIds, listener.photoCount, listener.videoCount);
    }
}
