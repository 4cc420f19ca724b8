/*
 * Receives keep and unkeep requests for a photo, as sent by the keep button's click listeners.
 */
package com.dropbox.carousel.lightbox;

import com.dropbox.sync.android.DbxPhotoItem;

public interface PhotoItemActionListener {
    public void onPhotoKept(DbxPhotoItem selectedItem);
    public void onPhotoUnkept(DbxPhotoItem selectedItem);
}
