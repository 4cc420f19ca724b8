/*
 * Whenever the visible range changes, tells the room model which sort-key range the grid shows. It
 * uses the sort keys of the first and last rows and ignores the given indexes.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.widget.RangeListener;
import com.dropbox.sync.android.ItemSortKey;

import app.util.Preconditions;

class RoomThumbnailRangeListener implements RangeListener
{
    final RoomGalleryFragment fragment;

    RoomThumbnailRangeListener(RoomGalleryFragment fragment) {
	this.fragment = fragment;
    }

    @Override public void onRangeChanged(int iFirst, int iLast) {
	// With no room id the call is ignored; with one, roomModel and listView must both be set.
	if (fragment.roomId != null) {
	    Preconditions.checkNotNull(fragment.roomModel, "Thumbnail view manager null when room id is not.");
	    Preconditions.checkNotNull(fragment.listView);
	    ItemSortKey firstRowSortKey = fragment.listView.getFirstRowSortKey();
	    ItemSortKey lastRowSortKey = fragment.listView.getLastRowSortKey();

	    // if firstRowSortKey == null, then lastRowSortKey must be null
	    if (firstRowSortKey != null && lastRowSortKey != null)
		fragment.roomModel.setViewport(firstRowSortKey, lastRowSortKey);
	    else {
		Preconditions.checkTrue(
		    firstRowSortKey == null && lastRowSortKey == null,
		    "if one sort key is null, the other one must be too");
		// When neither row has a key, both ends of the viewport are set to MAX_KEY.
		fragment.roomModel.setViewport(ItemSortKey.MAX_KEY, ItemSortKey.MAX_KEY);
	    }
	}
    }
}
