/*
 * Answers the cancel-selection prompt: confirming clears the fragment's selection if one is
 * active, and cancelling leaves everything as it was.
 */
package com.dropbox.carousel.events;

class EventsActionListener implements CancelSelectionListener {
    EventsActionListener(EventsFragment pFragment) {
        this.fragment = pFragment;
    }

    @Override
    public void onConfirm() {
        fragment.clearSelectionIfActive();
    }

    @Override
    public void onCancel() {
    }

    final EventsFragment fragment;
}
