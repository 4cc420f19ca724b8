package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Has no fields of its own; only the event name is added before delegating.
 */
public class FullScanEvent extends c {
    @Override
    public void a(cb account) {
        a("event", "camera_roll_scan.full_scan_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_scan.full_scan_event");
        super.a(account, provider);
    }
}
