package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Like LoggedExceptionEvent without log level or debug message; strings pass through unchanged.
 */
public class UncaughtExceptionEvent extends c {

    public UncaughtExceptionEvent setClassName(String className) {
        a("class_name", className);
        return this;
    }

    public UncaughtExceptionEvent setMessage(String message) {
        a("message", message);
        return this;
    }

    /**
     * Name set ahead of super in both overloads.
     */
    @Override
    public void a(cb account) {
        a("event", "exceptions.uncaught_exception_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "exceptions.uncaught_exception_event");
        super.a(account, ledgerProvider);
    }
}
