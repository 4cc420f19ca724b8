/*
 * Reports a file size stabilization that took long, with the sleep time in milliseconds. Both
 * submit paths set the event key, then delegate to LedgerEvent.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class LongFileSizeStabilizationEvent extends LedgerEvent {
    public LongFileSizeStabilizationEvent setSleepTimeMs(int value) {
        // The int is stored via Integer.toString, so 3000 becomes 3000.
        put("sleep_time_ms", Integer.toString(value));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_scan.long_file_size_stabilization_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_scan.long_file_size_stabilization_event");
        super.submitTo(account, provider);
    }
}
