package com.dropbox.carousel.rooms;

import com.dropbox.carousel.R;
import com.dropbox.carousel.receiving.JoinRoomActivity;
import com.dropbox.sync.android.DbxClaimShareTokenResult;
import com.dropbox.sync.android.DbxClaimShareTokenStatus;

/**
 * Acts on the outcome of a share-token claim. Any status not listed below throws.
 */
class ClaimShareTokenRunnable implements Runnable {

    final RoomActivity activity;
    final DbxClaimShareTokenResult result;

    ClaimShareTokenRunnable(RoomActivity activity2, DbxClaimShareTokenResult result2) {
        activity = activity2;
        result = result2;
    }

    @Override
    public void run() {
        DbxClaimShareTokenStatus status = result.getStatus();
        switch (status) {
            // Both statuses show the same already-claimed dialog.
            case CLAIMED_BY_DIFFERENT_USER: // fall through
            case INVALID:
                activity.showErrorDialog(
                        R.string.room_already_claimed_dialog_title,
                        R.string.room_already_claimed_dialog_message);
                break;
            case CLAIMED:
                // Set before changing the room. A load that then has no room and no removal mark
                // is waited out instead of finishing the activity. RoomActivityLoaderCallbacks clears the
                // flag once a room loads.
                activity.isLoadedFlag = true;
                activity.changeRoomId(result.getRoomId());
                break;
            case CONTACT_VECTOR_MISMATCH:
                // The token was meant for another contact, so the join flow opens for the intended
                // recipient.
                activity.startActivityForResult(JoinRoomActivity.createIntent(activity, result.getIntendedRecipient()), 0);
                break;
            default:
                throw new RuntimeException("Invalid status: " + status.name());
        }
    }

}
