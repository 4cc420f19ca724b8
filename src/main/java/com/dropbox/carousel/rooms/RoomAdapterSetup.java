/*
 * Builds the room grid's photo row adapter from the fragment's models, caches and grid padding. It
 * loads any gallery rows already present and attaches the adapter to the list view. roomModel and
 * listView must both be set before run is called.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.PhotoRowAdapter;

import app.util.Preconditions;

class RoomAdapterSetup implements Runnable
{
    final RoomGalleryFragment fragment;

    RoomAdapterSetup(RoomGalleryFragment fragment) {
	this.fragment = fragment;
    }

    @Override public void run()
    {
	int paddingPixels =
	    fragment.getActivity().getResources()
	    .getDimensionPixelOffset(R.dimen.main_grid_view_padding);
	Preconditions.checkNotNull(fragment.roomModel);
	fragment.adapter = new PhotoRowAdapter(fragment.getActivity(),
					       fragment.roomModel,
					       fragment.albumModel,
					       fragment.sharedAlbum,
					       fragment.photoCache,
					       fragment.dataStore,
					       paddingPixels,
					       true);
	// When no room state exists yet the adapter starts empty; RoomScrollRestore sets its rows
	// later.
	if (fragment.roomState != null)
	    fragment.adapter.setItems(fragment.roomState.galleryRows);
	
	Preconditions.checkNotNull(fragment.listView);
	fragment.listView.setAdapter(fragment.adapter);
    }
}
