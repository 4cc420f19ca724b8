/*
 * Records an uncaught exception as a ledger event with the exception's class name and message,
 * stamping the event name on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class UncaughtExceptionEvent extends LedgerEvent {

    public UncaughtExceptionEvent setClassName(String className) {
        put("class_name", className);
        return this;
    }

    public UncaughtExceptionEvent setMessage(String message) {
        // Stored as given; unlike LoggedExceptionEvent, this event has no log level or debug
        // message key.
        put("message", message);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "exceptions.uncaught_exception_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "exceptions.uncaught_exception_event");
        super.submitTo(account, ledgerProvider);
    }
}
