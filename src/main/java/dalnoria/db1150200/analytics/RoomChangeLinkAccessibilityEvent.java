/*
 * Describes a change to a room's link access: four chained setters fill text fields, then submit
 * or submitTo puts the fixed event name and hands the event to LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomChangeLinkAccessibilityEvent extends LedgerEvent {

    /**
     * Stores the enum's constant name, e.g. LINK_CAN_POST becomes "LINK_CAN_POST"; a null value
     * throws NullPointerException at toString.
     */
    public RoomChangeLinkAccessibilityEvent setNewAccessibility(final LinkAccessibility value) { put("new_accessibility", value.toString()); return this; }
    /**
     * Counts become decimal strings, e.g. 12 becomes "12".
     */
    public RoomChangeLinkAccessibilityEvent setNumPosts(final int value) { put("num_posts", Integer.toString(value)); return this; }
    public RoomChangeLinkAccessibilityEvent setNumMembers(final int value) { put("num_members", Integer.toString(value)); return this; }
    public RoomChangeLinkAccessibilityEvent setRoomId(final String value) { put("room_id", value); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "room_management.change_link_accessibility");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room_management.change_link_accessibility");
        super.submitTo(acct, provider);
    }
}
