package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * No setters; the event name alone is set in both overloads.
 */
public class RecoveryScanStartedEvent extends c {
    @Override
    public void a(cb account) {
        a("event", "hard_pigeon.recovery_scan_started");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "hard_pigeon.recovery_scan_started");
        super.a(account, ledgerProvider);
    }
}
