package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SettingsFeaturedPhotosNotificationChangeEvent extends c {

    /**
     * The new state is sent as the literal string "true" or "false" under "enabled".
     */
    public SettingsFeaturedPhotosNotificationChangeEvent setEnabled(final boolean value) { a("enabled", value ? "true" : "false"); return this; }

    /**
     * Same event name in both overloads, passed before super.
     */
    @Override public void a(final cb acct) {
        a("event", "settings.enable_featured_photos_notification_setting_change_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "settings.enable_featured_photos_notification_setting_change_event");
        super.a(acct, provider);
    }
}
