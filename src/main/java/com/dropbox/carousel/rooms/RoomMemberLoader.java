/*
 * Background loader that returns the room list manager's whole current snapshot, which may be
 * null. It follows the same cycle as RoomListEntryLoader: starting registers a RoomModelListener
 * and forces a load, and each list change posts a new RoomModelChangedRunnable to the handler.
 * Stopping or resetting unregisters the listener.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;

import com.dropbox.carousel.model.RoomListListener;
import com.dropbox.carousel.model.RoomListManager;
import com.dropbox.carousel.model.RoomListSnapshot;

import app.util.Preconditions;

public class RoomMemberLoader extends AsyncTaskLoader<RoomListSnapshot>
{
    private RoomListListener listener;
    /**
     * Created on the constructing thread, so the change runnables run there.
     */
    final Handler handler = new Handler(); // poster of thread events
    
    private final RoomListManager manager;

    public RoomMemberLoader(Context context, RoomListManager inManager) {
	super(context);
	manager = inManager;
    }

    @Override public RoomListSnapshot loadInBackground() {
	return getRoomData();
    }

    @Override protected void onStartLoading() {
	super.onStartLoading();
	// Starting again without a stop or reset in between fails here, because the listener field is
	// still set.
	Preconditions.checkTrue(listener == null);
	listener = new RoomModelListener(this);
	manager.addListener(listener);
	forceLoad();
    }

    public RoomListSnapshot getRoomData()
    {
	return manager.getSnapshot();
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
	    manager.removeListener(listener);
	    listener = null;
	}
    }
}
