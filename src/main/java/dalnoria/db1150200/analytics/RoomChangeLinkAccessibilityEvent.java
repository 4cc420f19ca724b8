package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Logs a link accessibility change together with post and member counts. Setters return this so
 * calls can be chained.
 */
public class RoomChangeLinkAccessibilityEvent extends c {

    /**
     * Sends the new constant name, for example "LINK_CAN_POST". A null value throws
     * NullPointerException.
     */
    public RoomChangeLinkAccessibilityEvent setNewAccessibility(final LinkAccessibility value) { a("new_accessibility", value.toString()); return this; }
    public RoomChangeLinkAccessibilityEvent setNumPosts(final int value) { a("num_posts", Integer.toString(value)); return this; }
    public RoomChangeLinkAccessibilityEvent setNumMembers(final int value) { a("num_members", Integer.toString(value)); return this; }
    public RoomChangeLinkAccessibilityEvent setRoomId(final String value) { a("room_id", value); return this; }

    @Override public void a(final cb acct) {
        a("event", "room_management.change_link_accessibility");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room_management.change_link_accessibility");
        super.a(acct, provider);
    }
}
