/*
 * Records which bind attempt failed as a ledger event, converting the attempt number to text and
 * setting the event name just before submission.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class FailureToBindEvent extends LedgerEvent {
    public FailureToBindEvent setAttempt(int attempt) {
        // Attempt 3 is stored as "3"; negative numbers keep their minus sign.
        put("attempt", Integer.toString(attempt));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "dbx_sync_service.failure_to_bind_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "dbx_sync_service.failure_to_bind_event");
        super.submitTo(account, ledgerProvider);
    }
}
