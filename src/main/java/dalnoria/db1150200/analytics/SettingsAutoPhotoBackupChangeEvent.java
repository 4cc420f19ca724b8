/*
 * Records the new automatic photo backup setting as a boolean and submits it under a fixed
 * settings event name on either path.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SettingsAutoPhotoBackupChangeEvent extends LedgerEvent {

    /**
     * The flag is stored as the text "true" or "false", not as a boolean.
     */
    public SettingsAutoPhotoBackupChangeEvent setEnabled(final boolean value) { put("enabled", value ? "true" : "false"); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "settings.enable_automatic_photo_backup_setting_change_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "settings.enable_automatic_photo_backup_setting_change_event");
        super.submitTo(acct, provider);
    }
}
