/*
 * Hides the activity's tab layout when photo selection mode starts and shows it again when the
 * selection is cleared; changes within a selection leave the tabs alone.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

import com.dropbox.carousel.model.SelectionListener;

class BarVisibilityListener implements SelectionListener {
    final RoomActivity activity;

    BarVisibilityListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override public void onSelectionModeEntered() {
        activity.tabLayout.setVisibility(View.GONE);
    }

    @Override public void onSelectionChanged() {
    }

    @Override public void onSelectionCleared() {
        activity.tabLayout.setVisibility(View.VISIBLE);
    }
}
