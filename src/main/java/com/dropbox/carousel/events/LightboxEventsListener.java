/*
 * Forwards a lightbox toolbar tap to the fragment's notifySelectionAction with its selection
 * model, tagged with the EVENTS_LIGHTBOX view location.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ViewLocation;

import com.dropbox.carousel.lightbox.ToolbarTapListener;

class LightboxEventsListener implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxEventsListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        fragment.notifySelectionAction(fragment.mSelectionModel, ViewLocation.EVENTS_LIGHTBOX);
    }
}
