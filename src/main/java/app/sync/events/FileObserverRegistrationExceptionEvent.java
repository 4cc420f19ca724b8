/*
 * Reports a failed file observer registration as a ledger event keyed by local id and a failure
 * reason, then stamps the event name on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class FileObserverRegistrationExceptionEvent extends LedgerEvent {
    public FileObserverRegistrationExceptionEvent setLocalId(String localId) {
        put("local_id", localId);
        return this;
    }
    public FileObserverRegistrationExceptionEvent setExceptionType(WatchFailureReason exceptionType) {
        // The reason is converted with toString, so a null reason throws NullPointerException
        // before anything is stored.
        put("exception_type", exceptionType.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_android.file_observer_registration_exception_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camera_roll_android.file_observer_registration_exception_event");
        super.submitTo(account, ledgerProvider);
    }
}
