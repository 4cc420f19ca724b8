package com.dropbox.carousel.events;

import com.dropbox.carousel.lightbox.ToolbarTapListener;

/**
 * A toolbar tap asks to delete the fragment's current selection.
 */
class LightboxRefreshListener implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxRefreshListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        fragment.showDeleteConfirmDialog(fragment.mSelectionModel);
    }
}
