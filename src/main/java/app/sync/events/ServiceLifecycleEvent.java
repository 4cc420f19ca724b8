/*
 * Reports a service lifecycle stage as a ledger event, storing the stage name and setting the
 * event name on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ServiceLifecycleEvent extends LedgerEvent {
    public ServiceLifecycleEvent setStage(ServiceStage stage) {
        // CREATED is stored as "CREATED"; a null stage throws NullPointerException.
        put("stage", stage.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camup_service.lifecycle_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camup_service.lifecycle_event");
        super.submitTo(account, ledgerProvider);
    }
}
