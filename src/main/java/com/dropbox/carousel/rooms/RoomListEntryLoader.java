/*
 * Background loader that looks up one room by id in the room list manager's current snapshot.
 * Starting it registers a RoomLoaderListener and forces a load. Each list change then posts
 * changedRunnable through the handler, which marks the content changed while the loader is
 * started. Stopping or resetting unregisters the listener, so starts must alternate with stops: a
 * second start without a stop fails the precondition.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;

import com.dropbox.carousel.model.RoomListListener;
import com.dropbox.carousel.model.RoomListManager;
import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.sync.android.DbxRoom;

import app.util.Preconditions;

public class RoomListEntryLoader extends AsyncTaskLoader<RoomLoadResult>
{
    private RoomListListener listener;

    private final String roomId;
    private final RoomListManager roomsManager;

    /**
     * Created on the thread that constructs the loader, so posted change runnables run on that
     * thread's looper.
     */
    final Handler handler = new Handler(); // poster of thread events
    final Runnable changedRunnable =  new RoomLoaderChangedRunnable(this);

    @Override public RoomLoadResult loadInBackground() {
	return getRoomData();
    }

    RoomListEntryLoader(Context context, String roomId, RoomListManager roomsManager) {
	super(context);
	this.roomId = roomId;
	this.roomsManager = roomsManager;
    }


    @Override protected void onStartLoading() {
	super.onStartLoading();
	Preconditions.checkTrue(listener == null);
	listener = new RoomLoaderListener(this);
	roomsManager.addListener(listener);
	forceLoad();
    }

    public RoomLoadResult getRoomData()
    {
	RoomLoadResult result = null;
	RoomListSnapshot snapshot = roomsManager.getSnapshot();
	// A null snapshot gives a null result.
	if (snapshot != null) {
	    if (snapshot.roomIdsByKey.containsKey(roomId)) {
		// When roomIdsByKey has an entry for the requested id, the result holds the mapped id and
		// a null room.
		result = new RoomLoadResult(snapshot.roomIdsByKey.get(roomId), null);
	    } else {
		// keeps the last room with a matching id
		DbxRoom foundRoom = null;
		for (DbxRoom room : snapshot.rooms) {
		    if (room.getInfo().getId().equals(roomId)) {
			foundRoom = room;
		    }
		}

		// If no room matches, the result still carries roomId, but its room is null.
		result = new RoomLoadResult(roomId, foundRoom);
	    }
	}

	return result;
    }

    @Override public void reset()
    {
	super.reset();
	unregisterListener();
    }


    @Override protected void onStopLoading()
    {
	super.onStopLoading();
	unregisterListener();
    }


    private void unregisterListener()
    {
	if (listener != null) {
	    roomsManager.removeListener(listener);
	    listener = null;
	}
    }


}
