/*
 * Adds the chosen people to the activity's existing room through the collections manager, then
 * reports success and closes the selection.
 */
package com.dropbox.carousel.rooms;

import android.app.Activity;

import java.util.ArrayList;

class AddToExistingRoomSelectionListener implements MembersSelectedListener {
    final AddMembersToExistingRoomActivity activity;

    AddToExistingRoomSelectionListener(AddMembersToExistingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMembersSelected(ArrayList toInvite) {
        // On an auth failure it returns without setting a result or finishing, so the screen stays
        // open; other sync errors are rethrown unchecked.
        try {
            activity.collectionsManager.getManager().roomAddMembers(activity.roomId, toInvite);
        } catch (com.dropbox.sync.android.AuthException e) {
            return;
        } catch (com.dropbox.sync.android.DbxException e) {
            throw new RuntimeException(e);
        }

        activity.setResult(Activity.RESULT_OK);
        activity.fragment.finishSelection();
    }


}
