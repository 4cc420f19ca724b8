/*
 * Reports how long an initialization step took as a ledger event, with the duration stored as text
 * and the event name set on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class LibphonenumberInitFinishedEvent extends LedgerEvent {
    public LibphonenumberInitFinishedEvent setDurationMs(double durationMs) {
        // A duration of 250 ms is stored as "250.0" because the value is a double.
        put("duration_ms", Double.toString(durationMs));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "startup.libphonenumber_init_finished");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "startup.libphonenumber_init_finished");
        super.submitTo(account, ledgerProvider);
    }
}
