/*
 * Relays photo clicks and long clicks to the fragment's listener, which is read at each call. A
 * listener set later still receives them, and calls are dropped while none is set.
 */
package com.dropbox.carousel.featured_photos;

import com.dropbox.sync.android.DbxPhotoItem;

class PhotoActionForwarder implements PhotoActionListener {
    final FeaturedPhotosFragment fragment;

    PhotoActionForwarder(FeaturedPhotosFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onPhotoClicked(DbxPhotoItem item) {
		if (fragment.listener != null) {
			fragment.listener.onPhotoClicked(item);
		}
	}

	@Override
	public void onPhotoLongClicked(DbxPhotoItem item) {
		if (fragment.listener != null) {
			fragment.listener.onPhotoLongClicked(item);
		}
	}
}
