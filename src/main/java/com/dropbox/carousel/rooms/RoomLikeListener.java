package com.dropbox.carousel.rooms;

/**
 * Told when a like button of the conversation was toggled (RoomPostAdapter.setListener).
 */
public interface RoomLikeListener {
    public void onLikeToggled(long photoId, boolean liked);
}
