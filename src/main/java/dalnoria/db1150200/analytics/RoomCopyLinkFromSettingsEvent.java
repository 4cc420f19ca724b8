package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Reports the current accessibility, not a change, along with post and member counts for the room.
 */
public class RoomCopyLinkFromSettingsEvent extends c {

    /**
     * Sends the constant name, for example "OFF". A null value throws NullPointerException before
     * anything is passed.
     */
    public RoomCopyLinkFromSettingsEvent setCurrentAccessibility(final LinkAccessibility value) { a("current_accessibility", value.toString()); return this; }
    public RoomCopyLinkFromSettingsEvent setNumPosts(final int value) { a("num_posts", Integer.toString(value)); return this; }
    public RoomCopyLinkFromSettingsEvent setNumMembers(final int value) { a("num_members", Integer.toString(value)); return this; }
    public RoomCopyLinkFromSettingsEvent setRoomId(final String value) { a("room_id", value); return this; }

    @Override public void a(final cb acct) {
        a("event", "room_management.copy_link_from_settings");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room_management.copy_link_from_settings");
        super.a(acct, provider);
    }
}
