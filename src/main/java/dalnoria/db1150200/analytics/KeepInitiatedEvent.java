package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class KeepInitiatedEvent extends c {
    /**
     * Booleans are recorded as the literal strings "true" or "false".
     */
    public KeepInitiatedEvent setNeedQuota(boolean needQuota) {
        a("need_quota", needQuota ? "true" : "false");
        return this;
    }

    /**
     * Both overrides set the same event name before calling super.
     */
    @Override
    public void a(cb account) {
        a("event", "lightbox.keep_initiated_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "lightbox.keep_initiated_event");
        super.a(account, provider);
    }
}
