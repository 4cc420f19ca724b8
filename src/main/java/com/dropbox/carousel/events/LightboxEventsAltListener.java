package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ViewLocation;

import com.dropbox.carousel.lightbox.ToolbarTapListener;

/**
 * Performs the same action as LightboxEventsListener: a selection action from the events lightbox.
 */
class LightboxEventsAltListener implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxEventsAltListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        fragment.notifySelectionAction(fragment.selection, ViewLocation.EVENTS_LIGHTBOX);
    }
}
