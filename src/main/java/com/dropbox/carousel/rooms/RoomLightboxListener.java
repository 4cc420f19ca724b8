/*
 * Host-side callbacks for dismissing the grid, tapping a photo (with its view) and moving to the
 * next item.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

/** 
 * Callbacks from the room grid fragment.
 */
public interface RoomLightboxListener
{
    public void onDismiss();
    public void onPhotoTapped(PhotoView pv, DbxPhotoItem p);
    public void onNext();
}
