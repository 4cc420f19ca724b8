/*
 * Records receipt of a silent push. It has no fields beyond the event name, which each submit path
 * writes just before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SilentPushEvent extends LedgerEvent {
    @Override
    public void submit(DbxAccount account) {
        this.put("event", "app.silent_push_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "app.silent_push_event");
        super.submitTo(account, provider);
    }
}
