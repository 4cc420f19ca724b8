/*
 * Records a logout along with whether a warning was shown first, then submits it under a fixed
 * event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SettingsLogoutEvent extends LedgerEvent {

    /**
     * The flag is put as the literal text "true" or "false".
     */
    public SettingsLogoutEvent setShowedLogoutWarning(final boolean value) { put("showed_logout_warning", value ? "true" : "false"); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "settings.logout_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "settings.logout_event");
        super.submitTo(acct, provider);
    }
}
