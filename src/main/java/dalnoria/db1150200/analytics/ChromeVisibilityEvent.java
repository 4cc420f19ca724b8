/*
 * Logs lightbox.chrome_visibility_changed; setVisibility records the new state and either submit
 * override adds the event name before the base class runs.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ChromeVisibilityEvent extends LedgerEvent {
    public ChromeVisibilityEvent setVisibility(ChromeVisibility visibility) {
        // Sent as the constant name, VISIBLE or INVISIBLE; a null argument throws
        // NullPointerException.
        put("new_visibility", visibility.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "lightbox.chrome_visibility_changed");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "lightbox.chrome_visibility_changed");
        super.submitTo(account, provider);
    }
}
