/*
 * Comparator for sorting DbxRoom values; compare casts both arguments and defers to compareRooms.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxRoom;

import java.util.Comparator;

//Room comparator. Orders rooms by their info, in descending order.
class RoomComparator implements Comparator {
    final RoomListModel roomListModel;
    RoomComparator(RoomListModel rlm) {
        this.roomListModel = rlm;
    }
    @Override
    public int compare(Object lhs, Object rhs) {
        DbxRoom lRoom = (DbxRoom) lhs;
        DbxRoom rRoom = (DbxRoom) rhs;
        return compareRooms(lRoom, rRoom);
    }

    public int compareRooms(DbxRoom lRoom, DbxRoom rRoom) {
        // Swapping the operands reverses the info's natural order, so the room whose info compares
        // highest comes first.
        return rRoom.getInfo().compareTo(lRoom.getInfo());
    }
}
