package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class CrashDashSelectedEvent extends c {
    public CrashDashSelectedEvent setDeviceId(String deviceId) {
        // Passed as given, null included.
        this.a("device_id", deviceId);
        return this;
    }

    public CrashDashSelectedEvent setNewUploader(boolean newUploader) {
        // Sent as "true" or "false".
        this.a("new_uploader", newUploader ? "true" : "false");
        return this;
    }

    @Override
    public void a(cb account) {
        // Keep identical to the two-argument overload.
        this.a("event", "app.crash_dash_selected");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "app.crash_dash_selected");
        super.a(account, provider);
    }
}
