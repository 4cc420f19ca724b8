package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Shares the sleep_time_ms key with FileSizeNotStabilizedEvent but reports under its own event
 * name.
 */
public class LongFileSizeStabilizationEvent extends c {
    public LongFileSizeStabilizationEvent setSleepTimeMs(int value) {
        a("sleep_time_ms", Integer.toString(value));
        return this;
    }

    @Override
    public void a(cb account) {
        // In both overloads, set before super.a.
        a("event", "camera_roll_scan.long_file_size_stabilization_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_scan.long_file_size_stabilization_event");
        super.a(account, provider);
    }
}
