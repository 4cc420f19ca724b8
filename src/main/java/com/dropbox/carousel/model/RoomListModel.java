/*
 * Receives room callbacks from the client and accumulates rooms by id, a room key to id map,
 * removed ids and failed operation ids. On commit it turns them into a new RoomListSnapshot, with
 * rooms sorted by RoomComparator. The listener list is shared with its owner and also serves as
 * the lock guarding it. Failed ids appear in one snapshot only, while removed ids keep
 * accumulating across commits.
 */
package com.dropbox.carousel.model;

import app.util.CompatUtils;

import app.util.StringUtils;

import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.DbxRoomsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

//The model for a room list. Collects room changes from the listener callbacks
//and publishes an immutable snapshot of them on each commit.
class RoomListModel extends DbxRoomsListener {
    // Guarded by snapshotLock.
    private RoomListSnapshot snapshot;
    private final Object snapshotLock = new Object();

    // Mutated as room updates arrive.
    private final HashMap<String, DbxRoom> roomsById = new HashMap<String, DbxRoom>();
    /**
     * Only non-empty keys are recorded, and entries are never removed.
     */
    public final HashMap<String, String> roomIdsByKey = new HashMap<String,String>();
    /**
     * Grows on every removeRoom and is never cleared, so each snapshot carries every id removed so
     * far.
     */
    public HashSet<String> removedRoomIds = new HashSet<String>();
    public HashSet<String> failedRoomIds = new HashSet<String>();
    /**
     * The same list object the owner adds to and removes from; it serves here both for
     * notification and as the lock.
     */
    private final ArrayList<RoomListListener> listeners;

    public RoomListModel(ArrayList<RoomListListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * Gets the latest snapshot if available.
     * @return The latest snapshot.  May be null.
     */
    public RoomListSnapshot getSnapshot() {
        synchronized (snapshotLock) {
            return snapshot;
        }
    }

    @Override
    public void removeRoom(String roomId) {
        roomsById.remove(roomId);
        removedRoomIds.add(roomId);
    }

    @Override
    public void roomOpFailed(String lastRoomId) {
        failedRoomIds.add(lastRoomId);
    }

    @Override
    public void commit() {
        final String tag = "RoomListModel commit";
        CompatUtils.beginTraceSection(tag);
        try {
            // The snapshot gets its own copies of every collection, so later callbacks do not
            // change a published snapshot.
            ArrayList<DbxRoom> newRooms = new ArrayList<DbxRoom>(roomsById.values());
            Collections.sort(newRooms, new RoomComparator(this));

            HashMap<String, String> myKeys = new HashMap<String, String>(roomIdsByKey);
            HashSet<String> removedRoomIds = new HashSet<String>(this.removedRoomIds);
            HashSet<String> failedRoomIds = new HashSet<String>(this.failedRoomIds);
            // Only failed ids are reset, so each failure shows up in the next snapshot alone.
            this.failedRoomIds.clear();

            synchronized (this.snapshotLock) {
                snapshot = new RoomListSnapshot(newRooms, myKeys, removedRoomIds, failedRoomIds);
            }

            // Notify listeners of the change.
            ArrayList<RoomListListener> myListeners;
            // Listeners are copied under the shared lock and called after it is released, so a
            // listener may add or remove listeners inside onRoomListChanged.
            synchronized (listeners) {
                myListeners = new ArrayList<RoomListListener>(listeners);
            }
            for (RoomListListener listener : myListeners) {
                listener.onRoomListChanged();
            }
        } finally {
            CompatUtils.endTraceSection();
        }
    }

    @Override
    public void addRoomMetadata(DbxRoom room, String roomKey) {
        roomsById.remove(roomKey);

        String id = room.getInfo().getId();
        roomsById.put(id, room);
        if (false == StringUtils.isEmpty(roomKey)) {
            roomIdsByKey.put(roomKey, id);
        }
    }

}
