package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class OpenedByUrlEvent extends c {
    /**
     * The three strings are passed unchanged, with no length limit or null check in this class.
     */
    public OpenedByUrlEvent setUrl(String url) {
        this.a("url", url);
        return this;
    }

    public OpenedByUrlEvent setAction(String action) {
        this.a("action", action);
        return this;
    }

    public OpenedByUrlEvent setSourceApplication(String sourceApplication) {
        this.a("source_application", sourceApplication);
        return this;
    }

    @Override
    public void a(cb account) {
        // Same name as the overload below.
        this.a("event", "app.opened_by_url_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "app.opened_by_url_event");
        super.a(account, provider);
    }
}
