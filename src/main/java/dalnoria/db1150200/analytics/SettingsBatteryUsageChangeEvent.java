package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SettingsBatteryUsageChangeEvent extends c {

    /**
     * Sends the chosen constant name, for example "BATTERY_USAGE_OPTION_LIMITED". A null value
     * throws NullPointerException.
     */
    public SettingsBatteryUsageChangeEvent setChosen(final BatteryUsageOption value) { a("chosen", value.toString()); return this; }

    @Override public void a(final cb acct) {
        a("event", "settings.battery_usage_setting_change_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "settings.battery_usage_setting_change_event");
        super.a(acct, provider);
    }
}
