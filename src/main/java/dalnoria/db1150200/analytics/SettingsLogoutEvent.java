package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SettingsLogoutEvent extends c {

    /**
     * Sent as the literal string "true" or "false".
     */
    public SettingsLogoutEvent setShowedLogoutWarning(final boolean value) { a("showed_logout_warning", value ? "true" : "false"); return this; }

    /**
     * The event name is passed before super in both overloads.
     */
    @Override public void a(final cb acct) {
        a("event", "settings.logout_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "settings.logout_event");
        super.a(acct, provider);
    }
}
