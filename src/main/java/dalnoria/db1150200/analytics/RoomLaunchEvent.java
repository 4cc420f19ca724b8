/*
 * Records how a room was opened; the source enum's name is stored, then either submit path puts
 * the event name and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomLaunchEvent extends LedgerEvent {

    /**
     * For example, INVITE_LINK is stored as "INVITE_LINK".
     */
    public RoomLaunchEvent setSource(final RoomOpenSource source) { put("source", source.toString()); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "room.launch");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room.launch");
        super.submitTo(acct, provider);
    }
}
