/*
 * Marks a room loader's content changed, but only while the loader is started, so posts that
 * arrive after a stop are ignored.
 */
package com.dropbox.carousel.rooms;

class RoomLoaderChangedRunnable implements Runnable
{
    final RoomListEntryLoader loader;
    RoomLoaderChangedRunnable(RoomListEntryLoader loader) { this.loader = loader; }
    @Override public void run() { 
	if (loader.isStarted()) {
	    loader.onContentChanged(); 
	}
    }
}
