package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SettingsAlertTapEvent extends c {

    /**
     * Sends the alert constant name. A null alert throws NullPointerException before anything is
     * passed.
     */
    public SettingsAlertTapEvent setAlertType(final SettingsStickyAlert value) { a("alert_type", value.toString()); return this; }

    @Override public void a(final cb acct) {
        a("event", "settings.alert_tap_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "settings.alert_tap_event");
        super.a(acct, provider);
    }
}
