/*
 * Handles a like toggle in the lightbox. It posts the like or unlike for the photo shown in the
 * room, then submits a RoomLikeItemEvent with the room's post and member counts.
 */
package com.dropbox.carousel.rooms;

import dalnoria.db1150200.analytics.RoomLikeItemEvent;
import dalnoria.db1150200.analytics.RoomLikeLocation;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;

class RoomLightboxLikeCallback implements BooleanCallback {

    final RoomActivity activity;

    RoomLightboxLikeCallback(RoomActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onToggle(boolean liked) {
        DbxPhotoItem photoItem = activity.lightbox.getCurrentPhoto();
        // Nothing is sent without both a room id and a current photo.
        if (activity.roomId != null && photoItem != null) {
            try {
                activity.getCollectionsManager().getRoomsClient().roomAddLikePost(activity.roomId, photoItem.getId(),
                        liked);
            } catch (AuthException e) {
                // ignored
            } catch (DbxException e) {
                // Other Dropbox errors are rethrown unchecked. An AuthException is swallowed, and
                // the analytics event below is still submitted.
                throw new RuntimeException(e);
            }

            new RoomLikeItemEvent()
                    .setLiked(liked)
                    .setItemId(photoItem.getId())
                    .setLocation(RoomLikeLocation.LIGHTBOX)
                    .setNumPosts(activity.roomData.room.getInfo().getNumPosts())
                    .setNumMembers(activity.roomData.room.getMembers().size())
                    .setRoomId(activity.roomId)
                    .submit(activity.getSyncContext());
        }
    }
}
