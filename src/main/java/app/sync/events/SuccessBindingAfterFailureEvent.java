package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SuccessBindingAfterFailureEvent extends c {
    /**
     * Attempt is an int sent as decimal text, e.g. 2 as "2".
     */
    public SuccessBindingAfterFailureEvent setAttempt(int attempt) {
        a("attempt", Integer.toString(attempt));
        return this;
    }

    /**
     * Name set before super in both overloads.
     */
    @Override
    public void a(cb account) {
        a("event", "dbx_sync_service.success_binding_after_failure_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "dbx_sync_service.success_binding_after_failure_event");
        super.a(account, ledgerProvider);
    }
}
