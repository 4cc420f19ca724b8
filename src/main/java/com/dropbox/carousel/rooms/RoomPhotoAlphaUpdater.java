/*
 * Row bind hook that sets each bound photo's opacity from its post's sync state in the fragment's
 * current room snapshot.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.PostEntry;
import com.dropbox.carousel.widget.PhotoRow;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.carousel.widget.RowBindListener;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostState;

class RoomPhotoAlphaUpdater implements RowBindListener
{
    final RoomGalleryFragment fragment;

    RoomPhotoAlphaUpdater(RoomGalleryFragment fragment) {
	this.fragment = fragment;
    }

    // Photos of posts that are not synced yet are drawn half transparent
    @Override public void onPhotoBound(PhotoView pv, PhotoRow row, int i)
    {
	// Without room state or a snapshot the view keeps whatever alpha it already had.
	if (fragment.roomState != null && fragment.roomState.snapshot != null) {
	    DbxPhotoItem item = (DbxPhotoItem) row.getPhotos().get(i);
	    // The bound item's id is expected to have an entry in postByItemId, because entry.state is
	    // read without a null check.
	    PostEntry entry = fragment.roomState.snapshot.postByItemId.get(item.getId());
	    // Any state other than SYNCED gives 0.5 alpha, and the else branch resets synced photos to
	    // fully opaque.
	    if (entry.state != DbxPostState.SYNCED) {
		pv.setAlpha(0.5f);
	    } else {
		pv.setAlpha(1);
	    }
	}
    }
}
