/*
 * Replaces the fragment's EventsSelectionTracker with a new one built for a time range. The old
 * tracker stops listening first, so only the new one stays active.
 */
package com.dropbox.carousel.events;

import app.util.Preconditions;

class LoadEventsRunnable implements Runnable {
    LoadEventsRunnable(EventsFragment pFragment, long target, long preTarget) {
        // The constructor's target becomes startMillis and preTarget becomes endMillis.
        fragment = pFragment;
        startMillis = target;
        endMillis = preTarget;
    }

    @Override
    public void run() {
        if (fragment.mOverlayController != null) {
            fragment.mOverlayController.stopListening();
        }
        // The selection model and the session must already be set when this runs.
        Preconditions.checkNotNull(fragment.mSelectionModel);
        Preconditions.checkNotNull(fragment.mSession);
        fragment.mOverlayController = EventsSelectionTracker.create(startMillis,
            endMillis, fragment.mSelectionModel, fragment.mSession, fragment.mDataSource);
    }

    final EventsFragment fragment;
    final long startMillis;
    final long endMillis;
}
