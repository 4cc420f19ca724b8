package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class FailureToBindEvent extends c {
    /**
     * Attempt is sent as decimal text, e.g. 3 as "3".
     */
    public FailureToBindEvent setAttempt(int attempt) {
        a("attempt", Integer.toString(attempt));
        return this;
    }

    /**
     * Name set before super in either overload.
     */
    @Override
    public void a(cb account) {
        a("event", "dbx_sync_service.failure_to_bind_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "dbx_sync_service.failure_to_bind_event");
        super.a(account, ledgerProvider);
    }
}
