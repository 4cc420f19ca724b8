package com.dropbox.carousel.events;

import android.view.Menu;
import android.view.MenuInflater;

import com.dropbox.carousel.R;

/**
 * The selection-mode menu of the events grid: SHARE offers share, delete, add to album and hide;
 * DONE only hands the selection back to whoever asked for it. Both keep the primary item under
 * the id event_grid_share.
 */
public enum ShareActionMenuType {
    SHARE(R.menu.events_selection_share),
    DONE(R.menu.events_selection_done);

    private final int menuRes;

    ShareActionMenuType(int menuRes) {
        this.menuRes = menuRes;
    }

    public void inflate(MenuInflater inflater, Menu menu) {
        inflater.inflate(menuRes, menu);
    }
}
