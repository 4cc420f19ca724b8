/*
 * Drives the album picker's action mode. It titles the bar with the activity's pickerTitle
 * resource, adds no menu items and handles no item clicks. Destroying the action mode finishes the
 * picker activity.
 */
package com.dropbox.carousel.albums;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import app.util.Preconditions;

class AlbumPickerActionModeCallback implements ActionMode.Callback {

    final AlbumPickerActivity activity;

    AlbumPickerActionModeCallback(AlbumPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // pickerTitle must be set to a non-negative resource id before the action mode starts.
        Preconditions.checkTrue(activity.pickerTitle >= 0);
        actionMode.setTitle(activity.pickerTitle);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Closing the action mode also closes the picker, whether or not a result was set.
        activity.finish();
    }
}
