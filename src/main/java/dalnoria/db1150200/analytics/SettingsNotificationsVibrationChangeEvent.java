package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SettingsNotificationsVibrationChangeEvent extends c {

    /**
     * The new state is sent as the literal string "true" or "false".
     */
    public SettingsNotificationsVibrationChangeEvent setEnabled(final boolean value) { a("enabled", value ? "true" : "false"); return this; }

    /**
     * The event name is passed before super. Both overloads must match.
     */
    @Override public void a(final cb acct) {
        a("event", "settings.notifications_vibration_setting_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "settings.notifications_vibration_setting_event");
        super.a(acct, provider);
    }
}
