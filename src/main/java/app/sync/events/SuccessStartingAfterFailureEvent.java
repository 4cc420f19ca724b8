/*
 * Reports a start that succeeded after failures, with the attempt number and start count as
 * decimal strings; both submit paths stamp the event name before delegating.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SuccessStartingAfterFailureEvent extends LedgerEvent {
    public SuccessStartingAfterFailureEvent setAttempt(int attempt) {
        put("attempt", Integer.toString(attempt));
        return this;
    }

    public SuccessStartingAfterFailureEvent setStartCount(int startCount) {
        // Uses the same keys as FailureToStartEvent, attempt and start_count, so the two events
        // line up.
        put("start_count", Integer.toString(startCount));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "dbx_sync_service.success_starting_after_failure_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "dbx_sync_service.success_starting_after_failure_event");
        super.submitTo(account, ledgerProvider);
    }
}
