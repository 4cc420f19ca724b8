/*
 * Reports a finished scan: success, whether it was a full scan, early termination, duration in
 * milliseconds and the photo count, each stored as text. Setters return this so they chain. submit
 * and submitTo each set the event key just before the superclass call.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ScanFinishedEvent extends LedgerEvent {
    public ScanFinishedEvent setSuccessful(boolean value) {
        put("successful", value ? "true" : "false");
        return this;
    }

    public ScanFinishedEvent setIsFullScan(boolean value) {
        put("is_full_scan", value ? "true" : "false");
        return this;
    }

    public ScanFinishedEvent setWasEarlyTerminated(boolean value) {
        put("was_early_terminated", value ? "true" : "false");
        return this;
    }

    public ScanFinishedEvent setTimeTakenMs(double value) {
        // Duration is a double, so 1500 ms is stored as 1500.0.
        put("time_taken_ms", Double.toString(value));
        return this;
    }

    public ScanFinishedEvent setNumberOfPhotosInScan(int value) {
        put("number_of_photos_in_scan", Integer.toString(value));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_scan.finished_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_scan.finished_event");
        super.submitTo(account, provider);
    }
}
