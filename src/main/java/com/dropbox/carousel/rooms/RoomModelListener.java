/*
 * Reacts to each room list change by posting a new change runnable to the member loader's handler.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.RoomListListener;

class RoomModelListener implements RoomListListener
{
    final RoomMemberLoader roomLoader;
    RoomModelListener(RoomMemberLoader loader) { roomLoader = loader; }
    @Override public void onRoomListChanged() {
	roomLoader.handler.post(new RoomModelChangedRunnable(this));
    }
}
