/*
 * Callbacks the album fragment forwards photo taps, selections and deselections to.
 */
package com.dropbox.carousel.albums;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

public interface AlbumPhotoGridListener {
    void onPhotoTapped(PhotoView photoView, DbxPhotoItem album);
    void onPhotoSelected(DbxPhotoItem photo);
    void onPhotoDeselected(DbxPhotoItem photo);
}
