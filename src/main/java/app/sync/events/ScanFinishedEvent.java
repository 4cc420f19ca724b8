package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Summary of one scan. Setters chain, and any setter left uncalled never passes its key to a.
 */
public class ScanFinishedEvent extends c {
    public ScanFinishedEvent setSuccessful(boolean value) {
        a("successful", value ? "true" : "false");
        return this;
    }

    public ScanFinishedEvent setIsFullScan(boolean value) {
        a("is_full_scan", value ? "true" : "false");
        return this;
    }

    public ScanFinishedEvent setWasEarlyTerminated(boolean value) {
        a("was_early_terminated", value ? "true" : "false");
        return this;
    }

    public ScanFinishedEvent setTimeTakenMs(double value) {
        // Time is a double, so 250 ms is sent as "250.0" and 10^7 ms or more as "1.0E7".
        a("time_taken_ms", Double.toString(value));
        return this;
    }

    public ScanFinishedEvent setNumberOfPhotosInScan(int value) {
        // The photo count is an int and goes out in plain decimal.
        a("number_of_photos_in_scan", Integer.toString(value));
        return this;
    }

    @Override
    public void a(cb account) {
        a("event", "camera_roll_scan.finished_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_scan.finished_event");
        super.a(account, provider);
    }
}
