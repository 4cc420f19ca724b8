/*
 * Handles the confirm button of the leave-room dialog. It submits an analytics event with the
 * room's member and post counts, then removes the current user from the room through the carousel
 * client, identified by the invite from buildMeInvite. It closes the hosting activity with result
 * code 1, which differs from the RESULT_OK that the rename and add-member paths report. If the
 * removal throws, the activity stays open; a DbxException is logged.
 */
package com.dropbox.carousel.rooms;

import android.content.DialogInterface;
import android.util.Log;

import dalnoria.db1150200.analytics.RoomLeaveEvent;
import app.util.Preconditions;

import com.dropbox.sync.android.DbxRoomInvite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LeaveClickListener implements DialogInterface.OnClickListener {
    final RoomSettingsFragment fragment;
    final String roomId;

    LeaveClickListener(RoomSettingsFragment fragment, String roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The event reads counts from the loaded room, so the room must have been delivered by
            // the loader before leaving.
            Preconditions.checkNotNull(fragment.room);
            new RoomLeaveEvent()
                .setNumMembers(fragment.room.getMembers().size())
                .setNumPosts(fragment.room.getInfo().getNumPosts())
                .setRoomId(roomId)
                .submit(fragment.getSyncContext());

            List<DbxRoomInvite> invites = new ArrayList<DbxRoomInvite>(Collections.singletonList(fragment.buildMeInvite()));
            fragment.getAccount().getCollectionsManager().getCarouselClient().roomRemoveMembers(roomId, new ArrayList(invites), true);
            fragment.getActivity().setResult(1);
            fragment.getActivity().finish();
        } catch (com.dropbox.sync.android.AuthException unexpected) {
            // Ignored.
        } catch (com.dropbox.sync.android.DbxException e) {
            Log.w("LeaveClickListener", "Leaving the room failed", e);
        }
    }
}
