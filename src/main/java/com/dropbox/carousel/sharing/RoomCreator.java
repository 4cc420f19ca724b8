/*
 * Turns a share request into a room creation call on the sync client, with the activity's room
 * create listener receiving the result later; auth failures are ignored and other sync errors
 * rethrown.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

import java.util.ArrayList;

class RoomCreator implements ShareRequestListener {
    final SharedAlbumCreateActivity activity;

    RoomCreator(SharedAlbumCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareRequested(String title, ArrayList invites, ArrayList photoIds) {
        try {
            activity.getCollectionsManager().getClient()
                    .roomCreateV3WithTitle(invites, photoIds, "",
                            activity.roomCreateListener, title);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}
