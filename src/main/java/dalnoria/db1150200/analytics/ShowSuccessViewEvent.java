/*
 * Logs mass_delete.show_success_view with whether a share option is shown and the EntryPoint
 * source; both submit overrides add the event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ShowSuccessViewEvent extends LedgerEvent {
    public ShowSuccessViewEvent setShowShareOption(boolean showShareOption) {
        // Sent as "true" or "false" text.
        put("show_share_option", showShareOption ? "true" : "false");
        return this;
    }

    public ShowSuccessViewEvent setSource(EntryPoint source) {
        // NOTIFICATION or SETTINGS; null throws NullPointerException.
        put("source", source.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "mass_delete.show_success_view");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "mass_delete.show_success_view");
        super.submitTo(account, provider);
    }
}
