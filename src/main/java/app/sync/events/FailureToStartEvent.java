/*
 * Records a failed start as a ledger event with the attempt number and a start count, both stored
 * as decimal strings, and stamps the event name on both submit paths.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class FailureToStartEvent extends LedgerEvent {
    public FailureToStartEvent setAttempt(int attempt) {
        put("attempt", Integer.toString(attempt));
        return this;
    }

    public FailureToStartEvent setStartCount(int startCount) {
        // Kept under its own key, apart from attempt, so the two counts are reported side by side.
        put("start_count", Integer.toString(startCount));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "dbx_sync_service.failure_to_start_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "dbx_sync_service.failure_to_start_event");
        super.submitTo(account, ledgerProvider);
    }
}
