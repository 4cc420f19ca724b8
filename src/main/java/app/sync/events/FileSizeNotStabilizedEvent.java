/*
 * Reports that a file's size did not stabilize, carrying the sleep time in milliseconds. submit
 * and submitTo each set the event key before delegating to LedgerEvent.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class FileSizeNotStabilizedEvent extends LedgerEvent {
    public FileSizeNotStabilizedEvent setSleepTimeMs(int value) {
        // Stored with Integer.toString, so 500 ms is sent as 500.
        put("sleep_time_ms", Integer.toString(value));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_scan.file_size_did_not_stabilize_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_scan.file_size_did_not_stabilize_event");
        super.submitTo(account, provider);
    }
}
