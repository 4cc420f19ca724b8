/*
 * Forwards PhotoView events from the album grid to the fragment's AlbumPhotoGridListener. The
 * listener is read on each call, so it can be set later; events are dropped while it is null.
 */
package com.dropbox.carousel.albums;

import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

class AlbumPhotoListener implements PhotoItemListener {

    final AlbumFragment fragment;

    AlbumPhotoListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(PhotoView photoView, DbxPhotoItem item, boolean wasLongPress) {
        // Taps and long presses are both reported as onPhotoTapped; wasLongPress is ignored.
        if (fragment.listener != null) {
            fragment.listener.onPhotoTapped(photoView, item);
        }
    }

    @Override
    public void onItemRemoved(DbxPhotoItem photoItem) {
        if (fragment.listener != null) {
            // onItemRemoved is reported to the listener as onPhotoSelected.
            fragment.listener.onPhotoSelected(photoItem);
        }
    }

    @Override
    public void onItemStateChanged(DbxPhotoItem photoItem, boolean mustFetch) {
        if (fragment.listener != null) {
            // onItemStateChanged is reported as onPhotoDeselected, and mustFetch is ignored.
            fragment.listener.onPhotoDeselected(photoItem);
        }
    }

    @Override
    public boolean isActive() {
        // Always reports itself active.
        return true;
    }

}
