/*
 * An event with no payload fields: its only data is the event key, which either submit method puts
 * before delegating to LedgerEvent.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class FullScanEvent extends LedgerEvent {
    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_scan.full_scan_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_scan.full_scan_event");
        super.submitTo(account, provider);
    }
}
