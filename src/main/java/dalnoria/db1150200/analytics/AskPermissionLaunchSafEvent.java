/*
 * Logs the mass_delete.ask_permission_launch_saf event, tagged by setSource with a
 * PermissionDialogType name; both submit overrides add the event name before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AskPermissionLaunchSafEvent extends LedgerEvent {
    public AskPermissionLaunchSafEvent setSource(PermissionDialogType source) {
        // The enum name is sent, e.g. INSTRUCTION_PAGE; a null source throws NullPointerException
        // before anything is put.
        put("source", source.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "mass_delete.ask_permission_launch_saf");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "mass_delete.ask_permission_launch_saf");
        super.submitTo(account, provider);
    }
}
