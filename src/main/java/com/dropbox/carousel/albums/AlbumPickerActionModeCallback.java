package com.dropbox.carousel.albums;

import android.view.Menu;
import android.view.MenuItem;

import app.util.Preconditions;

class AlbumPickerActionModeCallback implements dalnoria.db1150200.v.b {

    final AlbumPickerActivity activity;

    AlbumPickerActionModeCallback(AlbumPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(dalnoria.db1150200.v.a actionMode, Menu menu) {
        // activity.pickerTitle must be non-negative before it is passed on; a negative value fails
        // this check.
        Preconditions.checkTrue(activity.pickerTitle >= 0);
        actionMode.a(activity.pickerTitle);
        return true;
    }

    @Override
    public boolean b(dalnoria.db1150200.v.a actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean a(dalnoria.db1150200.v.a actionMode, MenuItem menuItem) {
        return false;
    }

    /**
     * The picker activity is finished whenever this is called.
     */
    @Override
    public void a(dalnoria.db1150200.v.a actionMode) {
        activity.finish();
    }
}
