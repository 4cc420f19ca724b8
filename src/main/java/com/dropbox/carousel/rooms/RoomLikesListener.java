/*
 * Handles the two lightbox actions for a room photo: onPrevious opens the liker list for the
 * current photo, and onNext asks to confirm removing that single photo.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.sync.android.DbxPhotoItem;

import java.util.Collections;

class RoomLikesListener implements OwnPostActionListener {

    final RoomActivity activity;

    RoomLikesListener(RoomActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onPrevious() {
        DbxPhotoItem photoItem = activity.lightbox.getCurrentPhoto();
        // Both actions do nothing without a room id and a current photo.
        if (activity.roomId != null && photoItem != null) {
            activity.startActivity(LikerListActivity.createIntent(activity,
                    activity.roomId,
                    photoItem.getId()));
        }
    }

    @Override
    public void onNext() {
        DbxPhotoItem photoItem = activity.lightbox.getCurrentPhoto();
        if (activity.roomId != null && photoItem != null) {
            activity.confirmRemovePhotos(Collections.singletonList(photoItem));
        }
    }
}
