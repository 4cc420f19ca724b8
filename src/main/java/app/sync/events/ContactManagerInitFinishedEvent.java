package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ContactManagerInitFinishedEvent extends c {
    /**
     * Duration goes through Double.toString: 250 ms is sent as "250.0".
     */
    public ContactManagerInitFinishedEvent setDurationMs(double durationMs) {
        a("duration_ms", Double.toString(durationMs));
        return this;
    }

    /**
     * Name set before super in both overloads.
     */
    @Override
    public void a(cb account) {
        a("event", "startup.contact_manager_init_finished");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "startup.contact_manager_init_finished");
        super.a(account, ledgerProvider);
    }
}
