/*
 * Forwards a lightbox toolbar tap to EventsFragment.hideSelection, passing the fragment's
 * selection model as it stands at tap time.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ViewLocation;

import com.dropbox.carousel.lightbox.ToolbarTapListener;

/**
 * Hides the fragment's selection, with undo.
 */
class LightboxEventsAltListener implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxEventsAltListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        fragment.hideSelection(fragment.mSelectionModel);
    }
}
