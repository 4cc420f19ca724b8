package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries attempt and start count as separate ints; both become decimal text.
 */
public class FailureToStartEvent extends c {
    public FailureToStartEvent setAttempt(int attempt) {
        a("attempt", Integer.toString(attempt));
        return this;
    }

    public FailureToStartEvent setStartCount(int startCount) {
        a("start_count", Integer.toString(startCount));
        return this;
    }

    /**
     * Both overloads set the same name ahead of super.
     */
    @Override
    public void a(cb account) {
        a("event", "dbx_sync_service.failure_to_start_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "dbx_sync_service.failure_to_start_event");
        super.a(account, ledgerProvider);
    }
}
