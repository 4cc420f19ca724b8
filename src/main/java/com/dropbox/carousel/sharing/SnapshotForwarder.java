/*
 * Receives snapshots and posts each one, wrapped in a SnapshotDispatcher, to the activity's
 * handler, so onSnapshotChanged runs on that handler's thread.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.CommonPhotoModelSnapshot;

class SnapshotForwarder implements SnapshotListener {
    final SharePhotosActivity activity;

    SnapshotForwarder(SharePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(CommonPhotoModelSnapshot snapshot) {
        activity.handler.post(new SnapshotDispatcher(this, snapshot));
    }
}
