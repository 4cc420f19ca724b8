/*
 * Records which settings button was tapped, stored as the argument's toString text, and submits it
 * with a fixed event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SettingsButtonTapEvent extends LedgerEvent {

    public SettingsButtonTapEvent setButtonType(final SettingsButton value) { put("button_type", value.toString()); return this; }

    /**
     * The name is put before the superclass call so it is present when LedgerEvent submits.
     */
    @Override public void submit(final DbxAccount acct) {
        put("event", "settings.button_tap_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "settings.button_tap_event");
        super.submitTo(acct, provider);
    }
}
