package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class DispatcherOnCreateEvent extends c {
    public DispatcherOnCreateEvent setDurationMs(double durationMs) {
        // Double.toString adds a decimal part, so 250 ms goes out as "250.0".
        this.a("duration_ms", Double.toString(durationMs));
        return this;
    }

    @Override
    public void a(cb account) {
        this.a("event", "app.dispatcher_on_create");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "app.dispatcher_on_create");
        super.a(account, provider);
    }
}
