/*
 * Uses the same fields as the link-change event but records the current access level; setters
 * chain, and both submit paths put the event name first.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomCopyLinkFromSettingsEvent extends LedgerEvent {

    /**
     * The enum's constant name is stored, e.g. OFF becomes "OFF"; passing null throws
     * NullPointerException.
     */
    public RoomCopyLinkFromSettingsEvent setCurrentAccessibility(final LinkAccessibility value) { put("current_accessibility", value.toString()); return this; }
    public RoomCopyLinkFromSettingsEvent setNumPosts(final int value) { put("num_posts", Integer.toString(value)); return this; }
    public RoomCopyLinkFromSettingsEvent setNumMembers(final int value) { put("num_members", Integer.toString(value)); return this; }
    public RoomCopyLinkFromSettingsEvent setRoomId(final String value) { put("room_id", value); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "room_management.copy_link_from_settings");
        super.submit(acct);
    }

    /**
     * Must match the name set in submit above.
     */
    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room_management.copy_link_from_settings");
        super.submitTo(acct, provider);
    }
}
