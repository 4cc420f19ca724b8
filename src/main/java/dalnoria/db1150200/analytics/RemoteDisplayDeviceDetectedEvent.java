package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Event named remote_display.connect_sdk_device_detected. Each setter returns this, so calls can
 * be chained before sending.
 */
public class RemoteDisplayDeviceDetectedEvent extends c {

    public RemoteDisplayDeviceDetectedEvent setUniqueId(final String value) { a("unique_id", value); return this; }
    public RemoteDisplayDeviceDetectedEvent setModelName(final String value) { a("model_name", value); return this; }
    public RemoteDisplayDeviceDetectedEvent setCapabilities(final String value) { a("capabilities", value); return this; }

    /**
     * The event name is passed before super runs. Both overloads must pass the same name.
     */
    @Override public void a(final cb acct) {
        a("event", "remote_display.connect_sdk_device_detected");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "remote_display.connect_sdk_device_detected");
        super.a(acct, provider);
    }
}
