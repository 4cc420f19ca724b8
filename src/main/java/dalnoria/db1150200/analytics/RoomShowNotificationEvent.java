/*
 * Field-less event sent through submit or submitTo, each of which puts the same fixed name before
 * calling LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomShowNotificationEvent extends LedgerEvent {

    @Override public void submit(final DbxAccount acct) {
        put("event", "room.show_notification");
        super.submit(acct);
    }

    /**
     * Must match the name used in submit.
     */
    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room.show_notification");
        super.submitTo(acct, provider);
    }
}
