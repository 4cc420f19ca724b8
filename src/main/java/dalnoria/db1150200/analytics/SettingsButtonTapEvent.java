package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SettingsButtonTapEvent extends c {

    /**
     * Sends the button constant name, for example "SETTINGS_BUTTON_HELP". A null value throws
     * NullPointerException.
     */
    public SettingsButtonTapEvent setButtonType(final SettingsButton value) { a("button_type", value.toString()); return this; }

    @Override public void a(final cb acct) {
        a("event", "settings.button_tap_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "settings.button_tap_event");
        super.a(acct, provider);
    }
}
