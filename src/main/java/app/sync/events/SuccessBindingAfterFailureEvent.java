/*
 * Reports a bind that succeeded after earlier failures as a ledger event carrying the attempt
 * number, named on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SuccessBindingAfterFailureEvent extends LedgerEvent {
    public SuccessBindingAfterFailureEvent setAttempt(int attempt) {
        // Attempt 2 is stored as "2", under the same key FailureToBindEvent uses.
        put("attempt", Integer.toString(attempt));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "dbx_sync_service.success_binding_after_failure_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "dbx_sync_service.success_binding_after_failure_event");
        super.submitTo(account, ledgerProvider);
    }
}
