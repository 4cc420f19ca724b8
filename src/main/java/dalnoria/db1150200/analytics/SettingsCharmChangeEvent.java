/*
 * Records the new on or off state of a settings toggle and submits it under a fixed event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SettingsCharmChangeEvent extends LedgerEvent {

    /**
     * Stored as the text "true" or "false"; it returns this so submit can follow in one chain.
     */
    public SettingsCharmChangeEvent setEnabled(final boolean value) { put("enabled", value ? "true" : "false"); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "settings.enable_charm_setting_change_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "settings.enable_charm_setting_change_event");
        super.submitTo(acct, provider);
    }
}
