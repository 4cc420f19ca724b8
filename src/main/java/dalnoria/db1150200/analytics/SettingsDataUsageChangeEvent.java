package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SettingsDataUsageChangeEvent extends c {

    /**
     * Sends the chosen name, for example "DATA_USAGE_OPTION_WIFI_ONLY". A null value throws
     * NullPointerException.
     */
    public SettingsDataUsageChangeEvent setChosen(final DataUsageOption value) { a("chosen", value.toString()); return this; }

    @Override public void a(final cb acct) {
        a("event", "settings.data_usage_setting_change_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "settings.data_usage_setting_change_event");
        super.a(acct, provider);
    }
}
