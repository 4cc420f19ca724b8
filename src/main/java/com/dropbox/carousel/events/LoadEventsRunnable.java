package com.dropbox.carousel.events;

import app.util.Preconditions;

class LoadEventsRunnable implements Runnable {
    /**
     * target and preTarget are stored as startMillis and endMillis.
     */
    LoadEventsRunnable(EventsFragment pFragment, long target, long preTarget) {
        fragment = pFragment;
        startMillis = target;
        endMillis = preTarget;
    }

    @Override
    public void run() {
        // Any previous overlayController is cancelled before the new tracker replaces it.
        if (fragment.overlayController != null) {
            fragment.overlayController.cancel();
        }
        Preconditions.checkNotNull(fragment.selection);
        Preconditions.checkNotNull(fragment.session);
        fragment.overlayController = EventsSelectionTracker.create(startMillis,
            endMillis, fragment.selection, fragment.session, fragment.dataSource);
    }

    final EventsFragment fragment;
    final long startMillis;
    final long endMillis;
}
