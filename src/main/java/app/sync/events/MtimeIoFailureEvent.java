package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries only the path. The event name is fixed in both a overloads.
 */
public class MtimeIoFailureEvent extends c {
    public MtimeIoFailureEvent setPath(String value) {
        a("path", value);
        return this;
    }

    @Override
    public void a(cb account) {
        // Set before super.a so the name is already in place when it runs.
        a("event", "camera_roll_android.mtime_i_o_failure_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_android.mtime_i_o_failure_event");
        super.a(account, provider);
    }
}
