/*
 * Logs lightbox.toggle_chrome with a ToggleState name as toggle; both submit overrides add the
 * event name before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ToggleChromeEvent extends LedgerEvent {
    public ToggleChromeEvent setToggle(ToggleState toggle) {
        // TOGGLE_ON or TOGGLE_OFF is sent as text; null throws NullPointerException.
        put("toggle", toggle.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "lightbox.toggle_chrome");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "lightbox.toggle_chrome");
        super.submitTo(account, provider);
    }
}
