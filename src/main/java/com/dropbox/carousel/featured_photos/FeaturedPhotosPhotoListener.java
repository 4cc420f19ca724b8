/*
 * Adapts PhotoItemListener events from photo views to the fragment's FeaturedPhotosListener. Only
 * selection is forwarded, as onPhotoViewClicked, and removal and state changes are ignored.
 */
package com.dropbox.carousel.featured_photos;

import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

class FeaturedPhotosPhotoListener implements PhotoItemListener {
    final FeaturedPhotosFragment fragment;

    FeaturedPhotosPhotoListener(FeaturedPhotosFragment fragment) {
        this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(PhotoView view, DbxPhotoItem item, boolean isChecked) {
		if (fragment.listener != null) {
			fragment.listener.onPhotoViewClicked(view, item);
		}
	}

	@Override
	public boolean isActive() {
		return true;
	}
	
	// Empty handlers for all of the unused interface functions
	
	@Override
	public void onItemRemoved(DbxPhotoItem item) {}
	@Override
	public void onItemStateChanged(DbxPhotoItem item, boolean isSelectable) {}
}
