package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * All four fields are strings passed as given, with no conversion or defaulting.
 */
public class LoggedExceptionEvent extends c {

    public LoggedExceptionEvent setLogLevel(String logLevel) {
        a("log_level", logLevel);
        return this;
    }

    public LoggedExceptionEvent setClassName(String className) {
        a("class_name", className);
        return this;
    }

    public LoggedExceptionEvent setMessage(String message) {
        a("message", message);
        return this;
    }

    public LoggedExceptionEvent setDebugMessage(String debugMessage) {
        a("debug_message", debugMessage);
        return this;
    }

    /**
     * The event name goes in before super in each overload, matching the other events.
     */
    @Override
    public void a(cb account) {
        a("event", "exceptions.logged_exception_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "exceptions.logged_exception_event");
        super.a(account, ledgerProvider);
    }
}
