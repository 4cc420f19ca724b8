/*
 * Records selection of the crash dash entry, tagged with a device id and whether the new uploader
 * is in use. The chained setters store text values, and each submit path adds the event name
 * before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CrashDashSelectedEvent extends LedgerEvent {
    public CrashDashSelectedEvent setDeviceId(String deviceId) {
        this.put("device_id", deviceId);
        return this;
    }

    public CrashDashSelectedEvent setNewUploader(boolean newUploader) {
        // The flag is written as "true" or "false" rather than as a boolean, since put receives
        // strings here.
        this.put("new_uploader", newUploader ? "true" : "false");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "app.crash_dash_selected");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "app.crash_dash_selected");
        super.submitTo(account, provider);
    }
}
