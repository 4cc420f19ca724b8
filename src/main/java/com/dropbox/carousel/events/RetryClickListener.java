package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ViewLocation;
import android.view.View;

/**
 * Clicking hands the fragment's current selection to the host, as Done does.
 */
class RetryClickListener implements View.OnClickListener {

    final EventsFragment fragment;

    RetryClickListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifySelectionAction(fragment.mSelectionModel, ViewLocation.EVENTS_LIGHTBOX);
    }
}
