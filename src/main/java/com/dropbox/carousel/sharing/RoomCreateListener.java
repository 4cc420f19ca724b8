/*
 * Receives the room creation result from the sync library and posts its handling to the activity's
 * handler, passing the luid on as the room id; the curler id goes unused.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxRoomCreateListener;
import com.dropbox.sync.android.DbxRoomCreateResult;

class RoomCreateListener extends DbxRoomCreateListener {
    final SharedAlbumCreateActivity activity;

    RoomCreateListener(SharedAlbumCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DbxRoomCreateResult roomCreateResult, String luid, String curlerId) {
        activity.handler.post(new RoomCreateResultRunnable(this, roomCreateResult, luid));
    }
}
