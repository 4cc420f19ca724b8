/*
 * On a toolbar tap, asks the activity to confirm removing the photos currently selected in its
 * photo selection.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.lightbox.ToolbarTapListener;

class RoomRefreshCallback implements ToolbarTapListener {
    final RoomActivity activity;

    RoomRefreshCallback(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        activity.confirmRemovePhotos(activity.photoSelection.selectedPhotos());
    }

}
