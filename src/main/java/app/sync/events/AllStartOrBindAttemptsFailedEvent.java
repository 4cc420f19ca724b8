/*
 * Builds a ledger event that carries a message and, on either submit path, stamps a fixed event
 * name before handing the event to the inherited submission.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AllStartOrBindAttemptsFailedEvent extends LedgerEvent {
    public AllStartOrBindAttemptsFailedEvent setMessage(String message) {
        put("message", message);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        // The name is written on every submit, whichever setters ran, so it is present when the
        // base class submits.
        put("event", "dbx_sync_service.all_start_or_bind_attempts_failed");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "dbx_sync_service.all_start_or_bind_attempts_failed");
        super.submitTo(account, ledgerProvider);
    }
}
