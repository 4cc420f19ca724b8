/*
 * Marks the start of a recovery scan with a ledger event that has no fields of its own; submit and
 * submitTo add only the event name before delegating.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RecoveryScanStartedEvent extends LedgerEvent {
    @Override
    public void submit(DbxAccount account) {
        put("event", "hard_pigeon.recovery_scan_started");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "hard_pigeon.recovery_scan_started");
        super.submitTo(account, ledgerProvider);
    }
}
