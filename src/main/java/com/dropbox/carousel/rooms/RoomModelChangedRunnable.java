/*
 * Posted by RoomModelListener; it marks the member loader's content changed only while the loader
 * is started.
 */
package com.dropbox.carousel.rooms;

class RoomModelChangedRunnable implements Runnable
{
    final RoomModelListener modelListener;
    RoomModelChangedRunnable(RoomModelListener modelListener) { this.modelListener = modelListener; }
    @Override public void run() { 
	if (modelListener.roomLoader.isStarted()) {
	    modelListener.roomLoader.onContentChanged(); 
	}
    }
}
