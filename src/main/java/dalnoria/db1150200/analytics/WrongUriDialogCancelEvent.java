/*
 * Records cancelling the wrong-URI dialog of the mass-delete permission flow; no fields besides
 * the event name, set on both submit paths.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class WrongUriDialogCancelEvent extends LedgerEvent {
    @Override
    public void submit(DbxAccount account) {
        // Set before delegating so the name is present for the base class.
        put("event", "mass_delete.ask_permission_wrong_uri_dialog_cancel");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "mass_delete.ask_permission_wrong_uri_dialog_cancel");
        super.submitTo(account, provider);
    }
}
