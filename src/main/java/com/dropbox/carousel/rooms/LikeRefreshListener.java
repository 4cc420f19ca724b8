/*
 * Refreshes the activity's liker list whenever the room list changes, running the refresh on the
 * UI thread via runOnUiThread.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.RoomListListener;

class LikeRefreshListener implements RoomListListener {
    final LikerListActivity activity;

    LikeRefreshListener(LikerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomListChanged() {
        activity.runOnUiThread(new LikeRefreshRunnable(this));
    }
}
