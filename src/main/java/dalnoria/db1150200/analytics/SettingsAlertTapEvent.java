/*
 * Records which settings alert was tapped, storing the alert value's toString under alert_type,
 * then submits under a fixed name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SettingsAlertTapEvent extends LedgerEvent {

    /**
     * A null alert throws NullPointerException at toString before anything is put.
     */
    public SettingsAlertTapEvent setAlertType(final SettingsStickyAlert value) { put("alert_type", value.toString()); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "settings.alert_tap_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "settings.alert_tap_event");
        super.submitTo(acct, provider);
    }
}
