package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class RoomLeaveEvent extends c {

    public RoomLeaveEvent setRoomId(final String value) { a("room_id", value); return this; }
    /**
     * Counts are sent as decimal strings, so 12 becomes "12". Negative values keep their sign.
     */
    public RoomLeaveEvent setNumMembers(final int value) { a("num_members", Integer.toString(value)); return this; }
    public RoomLeaveEvent setNumPosts(final int value) { a("num_posts", Integer.toString(value)); return this; }

    /**
     * The event name is passed before super, identically in both overloads.
     */
    @Override public void a(final cb acct) {
        a("event", "room_management.room_leave_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room_management.room_leave_event");
        super.a(acct, provider);
    }
}
