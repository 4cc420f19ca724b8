/*
 * Dialog click handler that finishes the given RoomActivity, whichever button was pressed.
 */
package com.dropbox.carousel.rooms;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {

    final RoomActivity activity;

    FinishActivityClickListener(RoomActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
