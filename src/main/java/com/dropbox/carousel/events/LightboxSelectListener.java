package com.dropbox.carousel.events;

import com.dropbox.carousel.lightbox.ToolbarTapListener;

/**
 * A toolbar tap starts selection on the fragment's selection.
 */
class LightboxSelectListener implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxSelectListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        fragment.startSelection(fragment.selection);
    }
}
