package com.dropbox.carousel.settings;

import com.dropbox.carousel.model.SelectionListener;

class HiddenPhotosModelListener2 implements SelectionListener {
    final HiddenPhotosFragment fragment;

    HiddenPhotosModelListener2(HiddenPhotosFragment fragment) {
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
