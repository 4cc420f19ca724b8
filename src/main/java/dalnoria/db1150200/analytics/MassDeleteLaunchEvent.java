/*
 * Logs mass_delete.launch with an EntryPoint name as source; both submit overrides add the event
 * name before handing off to the base class.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MassDeleteLaunchEvent extends LedgerEvent {
    public MassDeleteLaunchEvent setSource(EntryPoint source) {
        // Either NOTIFICATION or SETTINGS is sent; null throws NullPointerException.
        put("source", source.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "mass_delete.launch");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "mass_delete.launch");
        super.submitTo(account, provider);
    }
}
