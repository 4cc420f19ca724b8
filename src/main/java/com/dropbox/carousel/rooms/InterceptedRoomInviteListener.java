/*
 * Reacts to a room link caught by the receiving flow. An invite's token is stored on the room
 * activity and claimed in the background, and dismissing the flow shows a network error dialog
 * through the activity's handler.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.receiving.InterceptedLinkUtils$InterceptedLinkInfo;
import com.dropbox.carousel.receiving.ReceivingListener;
import com.dropbox.carousel.receiving.ReceivingScreen;

import app.util.Preconditions;

class InterceptedRoomInviteListener implements ReceivingListener {
    final RoomActivity activity;

    InterceptedRoomInviteListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkIntercepted(InterceptedLinkUtils$InterceptedLinkInfo info) {
        Preconditions.noOpQuiet();

        // Only room-invite links are accepted; any other type fails the precondition.
        Preconditions.checkTrue(info.getType() == ReceivingScreen.ROOM_INVITE);
        activity.shareToken = info.getRoomToken();
        activity.claimShareTokenInBackground(false);
    }

    @Override
    public void onDismiss() {
        activity.handler.post(new NetworkErrorRunnable(this));
    }
}
