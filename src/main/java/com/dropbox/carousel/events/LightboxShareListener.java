package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ViewLocation;

import com.dropbox.carousel.lightbox.ToolbarTapListener;

/**
 * Adds the current selection to an album, attributed to the events lightbox location.
 */
class LightboxShareListener implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxShareListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        fragment.addSelectionToAlbum(fragment.selection, ViewLocation.EVENTS_LIGHTBOX);
    }
}
