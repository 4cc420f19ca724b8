/*
 * Connects the lightbox to the room activity. Close requests go to dismissLightbox, added or
 * selected photos join the activity's photo selection, and photo views and the root view come from
 * the activity and its room controller.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

import com.dropbox.carousel.lightbox.PhotoProviderAdapter;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

import dalnoria.db1150200.analytics.LightboxExitReason;

class RoomLightboxPhotoProvider extends PhotoProviderAdapter {
    final RoomActivity activity;

    RoomLightboxPhotoProvider(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseRequested(LightboxExitReason exitReason) {
        activity.dismissLightbox(exitReason);
    }

    @Override
    public void onPhotoAdded(DbxPhotoItem photo) {
        // Selection mode is entered first when it is inactive; then this one photo id is selected.
        if (!activity.photoSelection.isInSelectionMode()) {
            activity.photoSelection.enterMultiSelect();
        }
        activity.photoSelection.selectIds(java.util.Collections.singletonList(photo.getId()));
    }

    @Override
    public void onPhotoSelected(DbxPhotoItem photo) {
        if (!activity.photoSelection.isInSelectionMode()) {
            activity.photoSelection.enterMultiSelect();
        }
        activity.photoSelection.selectIds(java.util.Collections.singletonList(photo.getId()));
    }

    @Override
    public PhotoView getPhotoView(long photoId) {
        return activity.roomController.getPhotoView(photoId);
    }

    @Override
    public boolean isPhotoSelected(long photoId) {
        // Answers from the room controller's hasPhoto, not from photoSelection.
        return activity.roomController.hasPhoto(photoId);
    }

    @Override
    public View getView() {
        return activity.rootView;
    }

}
