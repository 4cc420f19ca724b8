/*
 * Pair of a room id and its room; the room is null when the lookup found none.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.sync.android.DbxRoom;

public class RoomLoadResult {
    public final String roomId;
    public final DbxRoom room;

    public RoomLoadResult(String roomId, DbxRoom room) {
	this.roomId = roomId;
	this.room = room;
    }
}
