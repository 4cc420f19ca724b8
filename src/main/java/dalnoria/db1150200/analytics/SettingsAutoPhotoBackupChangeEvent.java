package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SettingsAutoPhotoBackupChangeEvent extends c {

    /**
     * The new state is sent as "true" or "false" under the key "enabled".
     */
    public SettingsAutoPhotoBackupChangeEvent setEnabled(final boolean value) { a("enabled", value ? "true" : "false"); return this; }

    /**
     * The name is passed before super. The video backup event uses a separate name.
     */
    @Override public void a(final cb acct) {
        a("event", "settings.enable_automatic_photo_backup_setting_change_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "settings.enable_automatic_photo_backup_setting_change_event");
        super.a(acct, provider);
    }
}
