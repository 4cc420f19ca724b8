package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries no fields; only the event name is added before super.
 */
public class RecoveryScanCompleteEvent extends c {
    @Override
    public void a(cb account) {
        a("event", "hard_pigeon.recovery_scan_complete");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "hard_pigeon.recovery_scan_complete");
        super.a(account, ledgerProvider);
    }
}
