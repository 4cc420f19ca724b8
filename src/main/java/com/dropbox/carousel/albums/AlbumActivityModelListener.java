/*
 * Album-list model listener that answers each update by posting a ReloadTask to the activity's
 * handler, so the reload runs on that handler's thread rather than the caller's.
 */
package com.dropbox.carousel.albums;

import com.dropbox.sync.android.ModelListener;

class AlbumActivityModelListener extends ModelListener {
    final AlbumActivity albumActivity;

    AlbumActivityModelListener(AlbumActivity activity) {
        this.albumActivity = activity;
    }

    @Override
    public void onUpdate() {
        albumActivity.handler.post(new ReloadTask(this));
    }
}
