/*
 * Logs a lightbox exit with the lightbox mode and exit reason, both sent as enum constant names;
 * each submit override tags it lightbox.exit_lightbox_event before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class LightboxExitEvent extends LedgerEvent {
    public LightboxExitEvent setMode(LightboxMode mode) {
        put("mode", mode.toString());
        return this;
    }

    public LightboxExitEvent setReason(LightboxExitReason reason) {
        // E.g. REASON_EXITED_BACK_BUTTON is sent as that exact text; null throws
        // NullPointerException.
        put("reason", reason.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "lightbox.exit_lightbox_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "lightbox.exit_lightbox_event");
        super.submitTo(account, provider);
    }
}
