package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ViewLocation;

import com.dropbox.carousel.lightbox.ToolbarTapListener;

/**
 * Shares the current selection through the host, attributed to the events lightbox location.
 */
class LightboxShareListener implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxShareListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        fragment.notifySelectionAction(fragment.mSelectionModel, ViewLocation.EVENTS_LIGHTBOX);
    }
}
