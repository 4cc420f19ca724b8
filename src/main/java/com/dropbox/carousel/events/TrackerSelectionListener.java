package com.dropbox.carousel.events;

/**
 * Listens to any selection events, so we know whether to try and keep the selection in sync.
 */
class TrackerSelectionListener implements com.dropbox.carousel.model.SelectionListener {
    final EventsSelectionTracker owner;

    TrackerSelectionListener(EventsSelectionTracker eventsSelectionTracker) {
        this.owner = eventsSelectionTracker;
    }

    @Override
    public void onSelectionModeEntered() {
        // unrelated
    }

    @Override
    public void onSelectionChanged() {
        // A change only triggers a comparison, because it may come from the tracker's own
        // selecting.
        owner.checkChanged();
    }

    @Override
    public void onSelectionCleared() {
        // Clearing always counts as a user change, with no comparison.
        owner.markChanged();
    }
}
