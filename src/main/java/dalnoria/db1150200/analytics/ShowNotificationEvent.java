package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ShowNotificationEvent extends c {
    /**
     * Byte values use Double.toString, so 64000000000 bytes logs as "6.4E10" and a small value
     * like 512 logs as "512.0".
     */
    public ShowNotificationEvent setDeviceMediaBytes(double deviceMediaBytes) {
        a("device_media_bytes", Double.toString(deviceMediaBytes));
        return this;
    }

    public ShowNotificationEvent setDeviceFreeBytes(double deviceFreeBytes) {
        a("device_free_bytes", Double.toString(deviceFreeBytes));
        return this;
    }

    public ShowNotificationEvent setDeviceTotalBytes(double deviceTotalBytes) {
        a("device_total_bytes", Double.toString(deviceTotalBytes));
        return this;
    }

    /**
     * Both send paths use the same event name, set before the super call.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete.show_notification");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "mass_delete.show_notification");
        super.a(account, provider);
    }
}
