package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Only a free-text message; the event name is set in both send overloads before super.
 */
public class AllStartOrBindAttemptsFailedEvent extends c {
    public AllStartOrBindAttemptsFailedEvent setMessage(String message) {
        a("message", message);
        return this;
    }

    @Override
    public void a(cb account) {
        a("event", "dbx_sync_service.all_start_or_bind_attempts_failed");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "dbx_sync_service.all_start_or_bind_attempts_failed");
        super.a(account, ledgerProvider);
    }
}
