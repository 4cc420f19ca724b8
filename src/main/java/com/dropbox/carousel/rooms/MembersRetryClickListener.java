/*
 * Retry-button handler for a dialog. It calls RoomActivity.removeItemsFromRoom again with the same
 * list of items.
 */
package com.dropbox.carousel.rooms;

import android.content.DialogInterface;

import java.util.List;

class MembersRetryClickListener implements DialogInterface.OnClickListener {

    final RoomActivity activity;
    final List members;

    MembersRetryClickListener(RoomActivity activity2, List members2) {
        activity = activity2;
        members = members2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeItemsFromRoom(members);
    }
}
