/*
 * Handles photo interactions in the room grid. Taps go to the fragment's callbacks, while removal
 * and state changes toggle the photo's selection in the shared album. A state change enters
 * multi-select first when the album is not yet in selection mode. isActive always reports true.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

import app.util.Preconditions;

class RoomPhotoClickListener implements PhotoItemListener
{
    final RoomGalleryFragment fragment;
    
    RoomPhotoClickListener(RoomGalleryFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onItemSelected(PhotoView pv, DbxPhotoItem p, boolean wasSelected) {
        if (fragment.callbacks4 != null) {
            fragment.callbacks4.onPhotoTapped(pv, p);
        }
    }

    @Override
    public void onItemRemoved(DbxPhotoItem photo)
    {
	if (fragment.sharedAlbum != null) {
	    // Removal also uses toggle, so it flips whatever selection state the photo currently has.
	    fragment.sharedAlbum.toggleSelection(photo.getId());
	}
    }

    // Enters selection mode if needed, then toggles the photo's selection
    @Override
    public void onItemStateChanged(DbxPhotoItem p, boolean stateChange) {
        if (fragment.sharedAlbum != null) {
	    // Before multi-select starts, the list's current touch sequence is suppressed; listView
	    // must be set for this step.
	    if (!fragment.sharedAlbum.isInSelectionMode()) {
		Preconditions.checkNotNull(fragment.listView);
		fragment.listView.suppressTouchSequence();
		fragment.sharedAlbum.enterMultiSelect();
	    }
		
	    // The toggle runs in both branches, so the photo that started selection mode is toggled as
	    // well.
	    fragment.sharedAlbum.toggleSelection(p.getId());
        }
    }

    @Override
    public boolean isActive()
    {
	return true;
    }
}
