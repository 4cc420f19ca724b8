/*
 * Records the chosen data usage option and submits it under a fixed event name on either path.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SettingsDataUsageChangeEvent extends LedgerEvent {

    /**
     * For example, DATA_USAGE_OPTION_WIFI_ONLY is stored as that constant name; a null choice
     * throws NullPointerException.
     */
    public SettingsDataUsageChangeEvent setChosen(final DataUsageOption value) { put("chosen", value.toString()); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "settings.data_usage_setting_change_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "settings.data_usage_setting_change_event");
        super.submitTo(acct, provider);
    }
}
