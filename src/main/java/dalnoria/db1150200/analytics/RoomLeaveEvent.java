/*
 * Describes leaving a room, with its id and its member and post counts; setters chain, and submit
 * or submitTo puts the fixed event name before delegating to LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomLeaveEvent extends LedgerEvent {

    public RoomLeaveEvent setRoomId(final String value) { put("room_id", value); return this; }
    /**
     * Counts are stored as decimal text, e.g. 5 becomes "5"; the room id string is passed through
     * unchanged.
     */
    public RoomLeaveEvent setNumMembers(final int value) { put("num_members", Integer.toString(value)); return this; }
    public RoomLeaveEvent setNumPosts(final int value) { put("num_posts", Integer.toString(value)); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "room_management.room_leave_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room_management.room_leave_event");
        super.submitTo(acct, provider);
    }
}
