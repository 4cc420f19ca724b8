/*
 * Reports how long native client initialization took as a ledger event, with the duration
 * converted to text and the name set on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class NativeClientInitFinishedEvent extends LedgerEvent {
    public NativeClientInitFinishedEvent setDurationMs(double durationMs) {
        // For example, 87.25 is stored as "87.25".
        put("duration_ms", Double.toString(durationMs));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "startup.native_client_init_finished");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "startup.native_client_init_finished");
        super.submitTo(account, ledgerProvider);
    }
}
