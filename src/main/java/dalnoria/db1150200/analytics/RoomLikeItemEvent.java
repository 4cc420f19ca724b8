package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Like or unlike of an item, with room size counts. Setters chain by returning this.
 */
public class RoomLikeItemEvent extends c {

    public RoomLikeItemEvent setLiked(final boolean value) { a("liked", value ? "true" : "false"); return this; }
    /**
     * Double.toString adds a fraction, so id 42 is sent as "42.0". Ids of 1e7 or more use exponent
     * form, as in "1.2345678E7".
     */
    public RoomLikeItemEvent setItemId(final double value) { a("item_id", Double.toString(value)); return this; }
    /**
     * Sends the constant name, for example "LIGHTBOX". A null location throws
     * NullPointerException.
     */
    public RoomLikeItemEvent setLocation(final RoomLikeLocation location) { a("location", location.toString()); return this; }
    public RoomLikeItemEvent setNumPosts(final int value) { a("num_posts", Integer.toString(value)); return this; }
    public RoomLikeItemEvent setNumMembers(final int value) { a("num_members", Integer.toString(value)); return this; }
    public RoomLikeItemEvent setRoomId(final String value) { a("room_id", value); return this; }

    @Override public void a(final cb acct) {
        a("event", "room.like_item_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room.like_item_event");
        super.a(acct, provider);
    }
}
