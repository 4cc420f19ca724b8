/*
 * Records a logged exception as a ledger event with log level, class name, message and a debug
 * message, all passed through as strings, and names the event on either submit path.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class LoggedExceptionEvent extends LedgerEvent {

    public LoggedExceptionEvent setLogLevel(String logLevel) {
        put("log_level", logLevel);
        return this;
    }

    public LoggedExceptionEvent setClassName(String className) {
        put("class_name", className);
        return this;
    }

    public LoggedExceptionEvent setMessage(String message) {
        put("message", message);
        return this;
    }

    /**
     * Kept under its own key, apart from message, so both texts can be sent together.
     */
    public LoggedExceptionEvent setDebugMessage(String debugMessage) {
        put("debug_message", debugMessage);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        // Written just before delegation, so the name is in place when the base class submits.
        put("event", "exceptions.logged_exception_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "exceptions.logged_exception_event");
        super.submitTo(account, ledgerProvider);
    }
}
