package com.dropbox.carousel.rooms;

import android.view.View;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

/**
 * The like button of a single-photo post: likes it, or takes the like back when the viewer had
 * liked it when the row was bound.
 */
class RoomLikeClickListener implements View.OnClickListener {
    final RoomPostAdapter adapter;
    final long photoId;
    final boolean liked;

    RoomLikeClickListener(RoomPostAdapter adapter, long photoId, boolean liked) {
        this.adapter = adapter;
        this.photoId = photoId;
        this.liked = liked;
    }

    @Override
    public void onClick(View v) {
        if (adapter.roomData == null) {
            return;
        }
        try {
            adapter.collectionsManager.getCarouselClient().roomAddLikePost(adapter.roomData.roomId, photoId, !liked);
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        if (adapter.listener != null) {
            adapter.listener.onLikeToggled(photoId, !liked);
        }
    }
}
