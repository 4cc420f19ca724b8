/*
 * Records a warning as a ledger event with a warning type, class name and message, and sets the
 * event name on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class WarningEvent extends LedgerEvent {

    public WarningEvent setEventType(WarningType eventType) {
        // Stored under event_type, a different key from the event key that submit writes, e.g. as
        // DBX_SYNC_SERVICE_FAILURE.
        put("event_type", eventType.toString());
        return this;
    }

    public WarningEvent setClassName(String className) {
        put("class_name", className);
        return this;
    }

    public WarningEvent setMessage(String message) {
        put("message", message);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "exceptions.warning_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "exceptions.warning_event");
        super.submitTo(account, ledgerProvider);
    }
}
