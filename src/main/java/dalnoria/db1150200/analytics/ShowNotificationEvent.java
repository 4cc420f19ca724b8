/*
 * Logs mass_delete.show_notification with three device storage figures, media, free and total
 * bytes, each converted from double to text; the submit overrides then add the event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ShowNotificationEvent extends LedgerEvent {
    public ShowNotificationEvent setDeviceMediaBytes(double deviceMediaBytes) {
        // Double.toString gives "1.5E9" for 1.5E9 and "65536.0" for 65536, so readers must handle
        // both forms.
        put("device_media_bytes", Double.toString(deviceMediaBytes));
        return this;
    }

    public ShowNotificationEvent setDeviceFreeBytes(double deviceFreeBytes) {
        put("device_free_bytes", Double.toString(deviceFreeBytes));
        return this;
    }

    public ShowNotificationEvent setDeviceTotalBytes(double deviceTotalBytes) {
        put("device_total_bytes", Double.toString(deviceTotalBytes));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "mass_delete.show_notification");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "mass_delete.show_notification");
        super.submitTo(account, provider);
    }
}
