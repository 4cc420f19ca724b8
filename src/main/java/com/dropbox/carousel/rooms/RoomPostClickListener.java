package com.dropbox.carousel.rooms;

import android.view.View;

import com.dropbox.sync.android.DbxPostInfo;

/**
 * A tap on a like row of the conversation opens the liked photo.
 */
class RoomPostClickListener implements View.OnClickListener {
    final RoomPostAdapter adapter;
    final DbxPostInfo postInfo;

    RoomPostClickListener(RoomPostAdapter adapter, DbxPostInfo postInfo) {
        this.adapter = adapter;
        this.postInfo = postInfo;
    }

    @Override
    public void onClick(View v) {
        Long photoLuid = postInfo.getMetadataArgs().getPhotoLuid();
        if (adapter.callbacks != null && photoLuid != null) {
            adapter.callbacks.onItemRemoved(photoLuid);
        }
    }
}
