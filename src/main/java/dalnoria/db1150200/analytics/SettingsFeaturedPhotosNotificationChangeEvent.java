/*
 * Records the new state of the featured photos notification setting and submits it under a fixed
 * event name on either path.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SettingsFeaturedPhotosNotificationChangeEvent extends LedgerEvent {

    /**
     * Written as the text "true" or "false", and returns this for chaining.
     */
    public SettingsFeaturedPhotosNotificationChangeEvent setEnabled(final boolean value) { put("enabled", value ? "true" : "false"); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "settings.enable_featured_photos_notification_setting_change_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "settings.enable_featured_photos_notification_setting_change_event");
        super.submitTo(acct, provider);
    }
}
