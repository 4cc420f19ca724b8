/*
 * Keeps an ItemListAdapter of rooms in step with a RoomListManager that it creates itself. The
 * constructor registers as that manager's listener and fills the list at once. Each change notice
 * posts this object to a main-looper handler, and run() replaces the items with the latest
 * snapshot's visible rooms. Rows come from a single layout, and binding writes the room's name and
 * last message.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.ItemListAdapter;
import com.dropbox.carousel.model.RoomListListener;
import com.dropbox.carousel.model.RoomListManager;
import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxRoom;

/**
 * The conversations of the account (newest first), each row its name, last message and unread
 * count; it follows the room list as it changes.
 */
public class RoomsAdapter extends ItemListAdapter<DbxRoom> implements RoomListListener, Runnable {
    private final RoomListManager rooms;
    /**
     * Bound to the main looper, so run() executes on the UI thread whichever thread reports the
     * change.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RoomsAdapter(Context context, DbxCollectionsManager collectionsManager,
            ContactManagerV2 contactManager) {
        super(context);
        rooms = new RoomListManager(collectionsManager);
        rooms.addListener(this);
        // Called directly rather than posted, so the adapter holds the current snapshot's rooms as
        // soon as it is built.
        run();
    }

    @Override
    public void onRoomListChanged() {
        handler.post(this);
    }

    /** Shows the room list's latest snapshot. */
    @Override
    public void run() {
        RoomListSnapshot snapshot = rooms.getSnapshot();
        // Before the manager has a snapshot, setItems receives null.
        setItems(snapshot != null ? snapshot.visibleRooms : null);
    }

    @Override
    protected View createItemView(DbxRoom room, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.rooms_list_row, parent, false);
    }

    @Override
    protected void bindItem(int position, DbxRoom room, View view) {
        // For example, a room named Trip with 3 unread posts shows "Trip (3)"; with 0 it shows
        // just "Trip".
        int unread = room.getInfo().getNumUnreadPosts();
        ((TextView) view.findViewById(R.id.room_row_name)).setText(
                unread > 0 ? room.getInfo().getName() + " (" + unread + ")" : room.getInfo().getName());
        ((TextView) view.findViewById(R.id.room_row_message)).setText(
                room.getInfo().getLastMessage());
    }
}
