/*
 * Forwards photo selection events from photo views to the fragment's row callbacks. Removal and
 * loading-state events are ignored, and isActive always reports true.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

class PhotoViewListener implements PhotoItemListener {
    final RoomFragment fragment;

    PhotoViewListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(PhotoView current, DbxPhotoItem item, boolean hasFocus) {
        // Skipped while detached, before setCallbacks has run, and while the soft keyboard is
        // shown.
        if (fragment.getActivity() != null && fragment.callbacks3 != null &&
                !fragment.pendingLoader.isKeyboardShown()) {
            fragment.callbacks3.onPhotoBound(current, item);
        }
    }
    @Override public void onItemRemoved(DbxPhotoItem photo) { }
    @Override public void onItemStateChanged(DbxPhotoItem photo, boolean showLoading) {}

    @Override
    public boolean isActive() {
        return true;
    }
}
