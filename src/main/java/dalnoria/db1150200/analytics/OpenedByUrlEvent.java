/*
 * Records that the app was opened through a URL, with the URL, the action and the source
 * application. All three setters store their string unchanged and chain, and both submit paths add
 * the event name and delegate.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OpenedByUrlEvent extends LedgerEvent {
    public OpenedByUrlEvent setUrl(String url) {
        // The full URL string is stored as given. Nothing here trims or parses it.
        this.put("url", url);
        return this;
    }

    public OpenedByUrlEvent setAction(String action) {
        this.put("action", action);
        return this;
    }

    public OpenedByUrlEvent setSourceApplication(String sourceApplication) {
        this.put("source_application", sourceApplication);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "app.opened_by_url_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "app.opened_by_url_event");
        super.submitTo(account, provider);
    }
}
