package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class LightboxExitEvent extends c {
    /**
     * Mode and reason are recorded by constant name; null for either throws NullPointerException.
     */
    public LightboxExitEvent setMode(LightboxMode mode) {
        a("mode", mode.toString());
        return this;
    }

    public LightboxExitEvent setReason(LightboxExitReason reason) {
        a("reason", reason.toString());
        return this;
    }

    /**
     * Both send paths must use the same event name.
     */
    @Override
    public void a(cb account) {
        a("event", "lightbox.exit_lightbox_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "lightbox.exit_lightbox_event");
        super.a(account, provider);
    }
}
