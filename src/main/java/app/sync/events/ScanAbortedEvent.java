/*
 * Reports an aborted scan with an AbortReason. setReason stores the constant's name, and either
 * submit method adds the event key first.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ScanAbortedEvent extends LedgerEvent {
    public ScanAbortedEvent setReason(AbortReason value) {
        // A null reason throws NullPointerException here, so put is never reached.
        put("reason", value.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_scan.aborted_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_scan.aborted_event");
        super.submitTo(account, provider);
    }
}
