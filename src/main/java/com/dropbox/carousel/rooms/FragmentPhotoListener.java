/*
 * Forwards lightbox events to the room pager controller's host listener as photo-selected,
 * photos-updated and page-changed calls. Each event is dropped when no listener is set or when the
 * controller reports pending work.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

class FragmentPhotoListener implements RoomLightboxListener {
    final RoomPagerController fragment;

    FragmentPhotoListener(RoomPagerController frag) {
        fragment = frag;
    }

    @Override
    public void onPhotoTapped(PhotoView photoView, DbxPhotoItem photo) {
        if (fragment.listener != null && !fragment.hasPendingWork()) {
            fragment.listener.onPhotoSelected(photoView, photo);
        }
    }

    @Override
    public void onDismiss() {
        if (fragment.listener != null && !fragment.hasPendingWork()) {
            fragment.listener.onPhotosUpdated();
        }
    }

    @Override
    public void onNext() {
        // Moving on to the next photo is reported to the host as a page change.
        if (fragment.listener != null && !fragment.hasPendingWork()) {
            fragment.listener.onPageChanged();
        }
    }

}
