/*
 * Passes selection events of the hidden-photos screen to its fragment; entering selection mode and
 * clearing the selection do nothing here, and only a change reaches the fragment.
 */
package com.dropbox.carousel.settings;

import com.dropbox.carousel.model.SelectionListener;

class HiddenPhotosMenuSelectionListener implements SelectionListener {
    final HiddenPhotosFragment fragment;

    HiddenPhotosMenuSelectionListener(HiddenPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionModeEntered() {
    }

    @Override
    public void onSelectionChanged() {
        // Selection changes only update the enabled state of restore and delete.
        fragment.updateMenuItems();
    }

    @Override
    public void onSelectionCleared() {
    }
}
