package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ScanAbortedEvent extends c {
    public ScanAbortedEvent setReason(AbortReason value) {
        // Sends the constant name, such as "TASK_CANCELLED". Passing null throws
        // NullPointerException.
        a("reason", value.toString());
        return this;
    }

    @Override
    public void a(cb account) {
        // Both overloads use the same name and set it before super.a.
        a("event", "camera_roll_scan.aborted_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_scan.aborted_event");
        super.a(account, provider);
    }
}
