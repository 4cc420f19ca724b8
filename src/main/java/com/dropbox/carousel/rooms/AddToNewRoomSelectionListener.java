/*
 * Hands the chosen invites back to the caller instead of sending them: they are wrapped as
 * parcelables and put in the result intent before selection finishes.
 */
package com.dropbox.carousel.rooms;

import android.app.Activity;
import android.content.Intent;

import com.dropbox.carousel.model.RoomInviteParcelableProxy;

import java.util.ArrayList;

class AddToNewRoomSelectionListener implements MembersSelectedListener {
    final AddMembersToNewRoomActivity activity;

    AddToNewRoomSelectionListener(AddMembersToNewRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMembersSelected(ArrayList toInvite) {
        Intent result = new Intent();
        // The caller must read the invites back under this exact extra key.
        result.putParcelableArrayListExtra("RESULT_EXTRA_ADDED_INVITES",
                RoomInviteParcelableProxy.wrapInvites(toInvite));
        activity.setResult(Activity.RESULT_OK, result);
        activity.fragment.finishSelection();
    }


}
