/*
 * Builds a device-detected analytics event: callers chain the three string setters, then call
 * submit or submitTo, each of which puts the fixed event name before delegating to LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RemoteDisplayDeviceDetectedEvent extends LedgerEvent {

    /**
     * Strings go to put unchanged and this is returned, so the setters chain in any order.
     */
    public RemoteDisplayDeviceDetectedEvent setUniqueId(final String value) { put("unique_id", value); return this; }
    public RemoteDisplayDeviceDetectedEvent setModelName(final String value) { put("model_name", value); return this; }
    public RemoteDisplayDeviceDetectedEvent setCapabilities(final String value) { put("capabilities", value); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "remote_display.connect_sdk_device_detected");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "remote_display.connect_sdk_device_detected");
        super.submitTo(acct, provider);
    }
}
