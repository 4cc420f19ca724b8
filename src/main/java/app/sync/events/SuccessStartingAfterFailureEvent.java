package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Mirrors FailureToStartEvent's fields, attempt and start_count, under a different event name.
 */
public class SuccessStartingAfterFailureEvent extends c {
    public SuccessStartingAfterFailureEvent setAttempt(int attempt) {
        a("attempt", Integer.toString(attempt));
        return this;
    }

    public SuccessStartingAfterFailureEvent setStartCount(int startCount) {
        a("start_count", Integer.toString(startCount));
        return this;
    }

    /**
     * Event name set ahead of super in both overloads so neither path omits it.
     */
    @Override
    public void a(cb account) {
        a("event", "dbx_sync_service.success_starting_after_failure_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "dbx_sync_service.success_starting_after_failure_event");
        super.a(account, ledgerProvider);
    }
}
