/*
 * Holds one published room list: all rooms in the order given, the subset not marked hidden in the
 * same order, and the key map plus the removed and failed id sets, all stored by reference. A
 * thumbnail snapshot client over the visible rooms is built the first time one is requested.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.MetadataSnapshotClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class RoomListSnapshot {
    // Data container for one committed state of the room list.
    public final ArrayList<DbxRoom> rooms;

    public final ArrayList<DbxRoom> visibleRooms;

    public final HashMap<String, String> roomIdsByKey;
    public HashSet<String> removedIds;
    public final HashSet<String> failedIds;
    private RoomListSnapshotClient snapshotClient;

    public RoomListSnapshot(ArrayList<DbxRoom> rooms, HashMap<String, String> roomIdsByKey, HashSet<String> removedRoomIds,
            HashSet<String> failedRoomIds) {
        this.rooms = rooms;

        // Filter out hidden rooms.
        this.visibleRooms = new ArrayList<DbxRoom>();
        // Hidden rooms stay in rooms; only visibleRooms leaves them out.
        for (DbxRoom room : this.rooms) {
            if (!room.getInfo().getIsHidden()) {
                this.visibleRooms.add(room);
            }
        }

        this.roomIdsByKey = roomIdsByKey;
        this.removedIds = removedRoomIds;
        this.failedIds = failedRoomIds;
    }

    /**
     * Gets the snapshot client over the visible rooms, creating it on first use.
     */
    public synchronized MetadataSnapshotClient getSnapshotClient() {
        // Synchronized, so concurrent first calls still share one client built from visibleRooms.
        if (snapshotClient == null) {
            snapshotClient = new RoomListSnapshotClient(visibleRooms);
        }

        return snapshotClient;
    }
}
