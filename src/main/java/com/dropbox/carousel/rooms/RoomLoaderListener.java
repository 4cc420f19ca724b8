/*
 * Forwards room list changes to the loader's handler, posting the loader's one shared change
 * runnable each time.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.RoomListListener;

class RoomLoaderListener implements RoomListListener
{
    final RoomListEntryLoader loader;
    RoomLoaderListener(RoomListEntryLoader loader) { this.loader = loader; }
    @Override public void onRoomListChanged() {
	loader.handler.post(loader.changedRunnable);
    }
}
