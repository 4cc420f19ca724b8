/*
 * Records one boolean flag, need_quota; both submit paths put the fixed event name before
 * LedgerEvent handles the event.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomKeepPostInitiatedEvent extends LedgerEvent {

    /**
     * The flag is written as the literal text "true" or "false".
     */
    public RoomKeepPostInitiatedEvent setNeedQuota(final boolean value) { put("need_quota", value ? "true" : "false"); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "room.keep_post_initiated_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room.keep_post_initiated_event");
        super.submitTo(acct, provider);
    }
}
