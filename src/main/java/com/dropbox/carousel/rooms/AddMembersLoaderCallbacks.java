/*
 * Loads the current state of an existing room so the add-members screen can preselect the people
 * already in it. The loader manager calls onCreateLoader to build a RoomListEntryLoader for the
 * activity's roomId, then passes each result to onLoadFinished, which routes it through
 * handleLoadResult. That method then does one of three things: it switches the activity to a new
 * room id, pushes the current members into the selection fragment, or ends selection when the room
 * no longer exists.
 */
package com.dropbox.carousel.rooms;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;

import com.dropbox.sync.android.DbxRoomMemberInfo;

import app.util.StringUtils;
import app.util.Preconditions;

import java.util.ArrayList;

class AddMembersLoaderCallbacks implements LoaderCallbacks<RoomLoadResult> {
    final AddMembersToExistingRoomActivity activity;

    AddMembersLoaderCallbacks(AddMembersToExistingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<RoomLoadResult> loader,
            RoomLoadResult result) {
        handleLoadResult(loader, result);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<RoomLoadResult> loader) {
        // do nothing
    }

    @Override
    public android.support.v4.content.Loader<RoomLoadResult> onCreateLoader(int loaderId, Bundle bundle) {
        // Only loader id 0 is supported; any other id fails the precondition.
        Preconditions.checkTrue(loaderId == 0, "Invalid loader id: " + loaderId);

        // The activity must already have a room id before loading starts.
        Preconditions.checkNotNull(activity.roomId);

        return new RoomListEntryLoader(activity, activity.roomId, activity.getAccount().getSharingCache());
    }

    public void handleLoadResult(android.support.v4.content.Loader<RoomLoadResult> loader, RoomLoadResult result) {

        Preconditions.checkTrue(loader.getId() == 0,
                "Invalid loader id: " + loader.getId());

        // A null result is ignored, leaving the fragment as it is.
        if (result != null) {
            if (!StringUtils.equals(result.roomId, activity.roomId)) {
                // Room ID changed. Switch to the new one.
                activity.changeRoomId(result.roomId);
            } else if (result.room != null) {
                ArrayList<DbxRoomMemberInfo> members = result.room.getMembers();
                // Holds each member's contact vector data, in member order, as the preselected
                // set.
                ArrayList current = new ArrayList();
                for (DbxRoomMemberInfo member : members) {
                    current.add(member.getContactVectorData());
                }
                activity.fragment.setSelectedMembers(current);
            } else {
                // this room does not exist; terminate now
                activity.fragment.finishSelection();
            }
        }
    }
}
