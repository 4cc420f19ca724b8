package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class FileSizeNotStabilizedEvent extends c {
    public FileSizeNotStabilizedEvent setSleepTimeMs(int value) {
        // Milliseconds as an int, written in plain decimal; 500 becomes "500".
        a("sleep_time_ms", Integer.toString(value));
        return this;
    }

    @Override
    public void a(cb account) {
        // In both overloads, set before super.a so the name is present when it runs.
        a("event", "camera_roll_scan.file_size_did_not_stabilize_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_scan.file_size_did_not_stabilize_event");
        super.a(account, provider);
    }
}
