/*
 * Holds one load outcome: either a replacement room id with a null room and items, or the
 * requested id with its room (null if not found) and its list items.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.sync.android.DbxRoom;

import java.util.List;

public class RoomSettingsLoadResult {
    public final String roomId;
    public final DbxRoom room;
    public final List<RoomSettingsItem> members;

    public RoomSettingsLoadResult(String roomId, DbxRoom room, List<RoomSettingsItem> members) {
        this.roomId = roomId;
        this.room = room;
        this.members = members;
    }
}
