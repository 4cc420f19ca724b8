/*
 * Reports a duration as a ledger event, storing the number as text and naming the event on either
 * submit path.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ContactManagerInitFinishedEvent extends LedgerEvent {
    public ContactManagerInitFinishedEvent setDurationMs(double durationMs) {
        // Double.toString renders 12.5 as "12.5" and 40 as "40.0", so whole durations keep a
        // trailing .0.
        put("duration_ms", Double.toString(durationMs));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "startup.contact_manager_init_finished");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "startup.contact_manager_init_finished");
        super.submitTo(account, ledgerProvider);
    }
}
