/*
 * Thumbnail view listener that refreshes the room fragment when the data changes or a load
 * finishes; the start of a load is ignored.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.ThumbnailViewListener;

class RoomPostSelectionSource implements ThumbnailViewListener
{
    final RoomGalleryFragment fragment;

    RoomPostSelectionSource(RoomGalleryFragment fragment) {
	this.fragment = fragment;
    }

    @Override public void onDataChanged() {
	fragment.refreshRoom();
    }

    @Override public void onLoadStarted() {
    }

    @Override public void onLoadFinished() {
	fragment.refreshRoom();
    }
}
