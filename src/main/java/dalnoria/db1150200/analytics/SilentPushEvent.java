package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * No fields besides the event name; both overloads must send the same string.
 */
public class SilentPushEvent extends c {
    @Override
    public void a(cb account) {
        this.a("event", "app.silent_push_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "app.silent_push_event");
        super.a(account, provider);
    }
}
