/*
 * Turns the result of joining a room through a link into a change on RoomActivity: a network error
 * dialog for checked errors, an already-claimed dialog for a bad link or permission, and a switch
 * to the joined room on success.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxJoinRoomResult;

class JoinRoomResultRunnable implements Runnable {

    final RoomActivity activity;
    final DbxJoinRoomResult result;

    JoinRoomResultRunnable(RoomActivity activity2, DbxJoinRoomResult result2) {
        activity = activity2;
        result = result2;
    }

    @Override
    public void run() {
        switch (result.getStatus()) {
            case CHECKED_ERROR:
                activity.showErrorDialog(
                        R.string.network_error_dialog_title,
                        R.string.network_error_dialog_message);
                break;
            case INVALID_LINK: // fall through
            case INVALID_PERMISSION:
                activity.showErrorDialog(
                        R.string.room_already_claimed_dialog_title,
                        R.string.room_already_claimed_dialog_message);
                break;
            case SUCCESS:
                // Setting the flag before switching rooms means that a load with no room and no
                // removal mark, seen by RoomActivityLoaderCallbacks, returns and waits instead of
                // finishing the activity.
                activity.isLoadedFlag = true;
                activity.changeRoomId(result.getRoomId());
                break;
            default:
                // Any status not listed above ends in an exception rather than being ignored.
                throw new IllegalStateException("Unknown status: " + result.getStatus());
        }
    }
}
