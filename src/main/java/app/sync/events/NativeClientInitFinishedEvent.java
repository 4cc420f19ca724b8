package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class NativeClientInitFinishedEvent extends c {
    /**
     * A double keeps fractional milliseconds; 12345678 ms would be sent as "1.2345678E7".
     */
    public NativeClientInitFinishedEvent setDurationMs(double durationMs) {
        a("duration_ms", Double.toString(durationMs));
        return this;
    }

    /**
     * Same name set before super in each overload.
     */
    @Override
    public void a(cb account) {
        a("event", "startup.native_client_init_finished");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "startup.native_client_init_finished");
        super.a(account, ledgerProvider);
    }
}
