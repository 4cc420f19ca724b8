/*
 * Logs the mass_delete.ask_permission_saf_result event, with setResult recording a SafFolderChoice
 * name as result; each submit override adds the event name before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AskPermissionSafResultEvent extends LedgerEvent {
    public AskPermissionSafResultEvent setResult(SafFolderChoice result) {
        // toString yields the constant name, so CHOSE_SUBFOLDER_OF_WRONG_DEVICE is sent verbatim;
        // null throws NullPointerException here.
        put("result", result.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "mass_delete.ask_permission_saf_result");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "mass_delete.ask_permission_saf_result");
        super.submitTo(account, provider);
    }
}
