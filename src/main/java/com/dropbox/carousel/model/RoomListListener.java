package com.dropbox.carousel.model;

/**
 * Called after each commit, once the new snapshot is available from getSnapshot.
 */
public interface RoomListListener {
    /**
     * Notification that the room list has changed.
     */
    public void onRoomListChanged();
}
