package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.ThumbnailView;

/**
 * Points the conversation at a room once the room's id is known (a token or link resolved), and
 * sets its rows up.
 */
class RoomIdLoadTask implements Runnable {
    final RoomFragment fragment;
    final String roomId;

    RoomIdLoadTask(RoomFragment fragment, String roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        fragment.roomId = roomId;
        fragment.roomStore = ThumbnailView.forRoom(roomId, fragment.collectionsManager);
        fragment.handledFirstLoad = false;
        fragment.adapter = null;
        fragment.onResume2();
    }
}
