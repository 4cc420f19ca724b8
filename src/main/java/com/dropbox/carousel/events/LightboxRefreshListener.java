package com.dropbox.carousel.events;

import com.dropbox.carousel.lightbox.ToolbarTapListener;

/**
 * A toolbar tap refreshes the fragment's current selection.
 */
class LightboxRefreshListener implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxRefreshListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        fragment.refreshSelection(fragment.selection);
    }
}
