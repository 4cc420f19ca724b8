/*
 * Records the chosen battery usage option and submits it under a fixed event name on either path.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SettingsBatteryUsageChangeEvent extends LedgerEvent {

    /**
     * The constant name is stored, e.g. BATTERY_USAGE_OPTION_CHARGING_ONLY as that exact text;
     * null throws NullPointerException.
     */
    public SettingsBatteryUsageChangeEvent setChosen(final BatteryUsageOption value) { put("chosen", value.toString()); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "settings.battery_usage_setting_change_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "settings.battery_usage_setting_change_event");
        super.submitTo(acct, provider);
    }
}
