/*
 * Connects the room's photo views to RoomActivity. It opens the lightbox for a chosen photo or for
 * a liked post's photo, forwards member and saved-photo calls, and asks to confirm removal of the
 * current selection on a page change.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

import dalnoria.db1150200.analytics.RoomOpenPhotoEvent;
import app.util.MessageDialogFragment;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.lightbox.AnimationStyle;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostInfo;

import java.util.ArrayList;

class RoomPhotoViewListener implements RoomPhotoHost {

    final RoomActivity activity;

    RoomPhotoViewListener(RoomActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onPhotoSelected(PhotoView photoView, DbxPhotoItem photoItem) {
        // A removed photo is one with a positive removal time; opening one fails this check.
        Preconditions.checkFalse(photoItem.getDateRemovedUtcMs() > 0, "Cannot open lightbox for removed photo.");
        RoomOpenPhotoEvent openPhotoEvent = new RoomOpenPhotoEvent();
        DbxPostInfo postInfo = activity.getPostInfo(photoItem);
        if (postInfo != null) {
            // The creation time is attached only when the photo has post info; the event is
            // submitted either way.
            openPhotoEvent.setPostCreatedUtcMs(postInfo.getCreationTimeMs());
        }
        openPhotoEvent.submit(activity.getSyncContext());
        // A plain photo opening clears any filter and animates out of the tapped photo.
        activity.lightbox.setFilterId(null);
        activity.lightbox.setAnimationStyle(AnimationStyle.FROM_PHOTO);
        activity.lightbox.showPhoto(photoItem.getId());
    }

    @Override
    public void onPhotosUpdated() {
        activity.openEvents();
    }

    @Override
    public void showMembers(String postId, ArrayList itemIds) {
        activity.savePostItems(postId, itemIds, false);
    }

    @Override
    public void setMembers(ArrayList photoItems) {
        activity.addSavedPhotos(photoItems);
    }

    @Override
    public void onPhotoRemoved(long photoId) {
        Preconditions.checkNotNull(activity.roomData, "Data must not be null");
        Preconditions.checkNotNull(activity.roomData.snapshot, "Room snapshot must not be null.");
        // The photo id is looked up in the current snapshot's item index. When it is absent, a
        // dialog is shown instead of the lightbox; this needs roomData and its snapshot, which the
        // checks above enforce.
        if (activity.roomData.snapshot.itemIndex.get(photoId) == null) {
            MessageDialogFragment.newInstance(R.string.room_like_post_removed_photo_dialog_title,
                    R.string.room_like_post_removed_photo_dialog_message,
                    R.string.ok).showTagged(activity.getSupportFragmentManager());
        } else {
            // A photo found in the index opens as a sheet, filtered to that one id.
            activity.lightbox.setFilterId(Long.valueOf(photoId));
            activity.lightbox.setAnimationStyle(AnimationStyle.AS_SHEET);
            activity.lightbox.showPhoto(photoId);
        }
    }

    @Override
    public void onPageChanged() {
        // Asks to confirm removal of all currently selected photos.
        activity.confirmRemovePhotos(activity.photoSelection.selectedPhotos());
    }

    @Override
    public View getContentView() {
        return activity.contentView;
    }
}
