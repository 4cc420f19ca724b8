package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class LibphonenumberInitFinishedEvent extends c {
    /**
     * A 1.5 ms duration is sent as "1.5"; whole numbers gain ".0".
     */
    public LibphonenumberInitFinishedEvent setDurationMs(double durationMs) {
        a("duration_ms", Double.toString(durationMs));
        return this;
    }

    /**
     * Event name set in both overloads ahead of super.
     */
    @Override
    public void a(cb account) {
        a("event", "startup.libphonenumber_init_finished");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "startup.libphonenumber_init_finished");
        super.a(account, ledgerProvider);
    }
}
