package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.ThumbnailView;

class RoomNameSetter implements Runnable
{
    final RoomGalleryFragment fragment;
    final String roomId;
    
    RoomNameSetter(RoomGalleryFragment fragment, String roomId)
    {
	this.fragment = fragment;
	this.roomId = roomId;
    }

    @Override public void run()
    {
	// The model is rebuilt for the new id, so the old room's model is dropped.
	fragment.roomId = roomId;
	fragment.roomModel = ThumbnailView.forGridOfRoom(fragment.roomId, fragment.collectionsManager);

        // Reset the handledFirstLoad variable. If this is a new room,
        // we need to scroll to the bottom.
        fragment.handledFirstLoad = false;
    }
}
