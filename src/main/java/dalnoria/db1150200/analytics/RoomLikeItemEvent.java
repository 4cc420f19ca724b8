/*
 * Describes a like or unlike of an item in a room, with six chained setters for the flag, item id,
 * location, counts and room id; both submit paths put the event name first.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomLikeItemEvent extends LedgerEvent {

    /**
     * Stored as the text "true" or "false".
     */
    public RoomLikeItemEvent setLiked(final boolean value) { put("liked", value ? "true" : "false"); return this; }
    /**
     * Double.toString formats the id, so 42 becomes "42.0", and values of 10^7 or more use E
     * notation, e.g. 12345678 becomes "1.2345678E7".
     */
    public RoomLikeItemEvent setItemId(final double value) { put("item_id", Double.toString(value)); return this; }
    /**
     * Stores the location's constant name, e.g. "LIGHTBOX".
     */
    public RoomLikeItemEvent setLocation(final RoomLikeLocation location) { put("location", location.toString()); return this; }
    public RoomLikeItemEvent setNumPosts(final int value) { put("num_posts", Integer.toString(value)); return this; }
    public RoomLikeItemEvent setNumMembers(final int value) { put("num_members", Integer.toString(value)); return this; }
    public RoomLikeItemEvent setRoomId(final String value) { put("room_id", value); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "room.like_item_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room.like_item_event");
        super.submitTo(acct, provider);
    }
}
