package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ViewLocation;
import com.dropbox.carousel.lightbox.ToolbarTapListener;

/**
 * A toolbar tap adds the fragment's selection to an album.
 */
class LightboxSelectListener implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxSelectListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        fragment.addSelectionToAlbum(fragment.mSelectionModel, ViewLocation.EVENTS_LIGHTBOX);
    }
}
