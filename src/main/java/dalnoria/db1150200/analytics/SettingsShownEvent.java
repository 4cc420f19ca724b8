/*
 * Field-less event; submit and submitTo both put the same fixed name before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SettingsShownEvent extends LedgerEvent {

    @Override public void submit(final DbxAccount acct) {
        put("event", "settings.shown_event");
        super.submit(acct);
    }

    /**
     * Keep this in step with submit's name.
     */
    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "settings.shown_event");
        super.submitTo(acct, provider);
    }
}
