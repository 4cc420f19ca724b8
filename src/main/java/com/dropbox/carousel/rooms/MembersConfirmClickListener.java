/*
 * Confirm-button handler for a dialog. It removes the given list of items from the room through
 * RoomActivity.removeItemsFromRoom.
 */
package com.dropbox.carousel.rooms;

import android.content.DialogInterface;

import java.util.List;

class MembersConfirmClickListener implements DialogInterface.OnClickListener {

    final RoomActivity activity;
    final List members;

    MembersConfirmClickListener(RoomActivity activity2, List members2) {
        activity = activity2;
        members = members2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeItemsFromRoom(members);
    }
}
