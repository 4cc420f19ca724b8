package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class WarningEvent extends c {

    /**
     * Sends the WarningType name, e.g. "DBX_SYNC_SERVICE_FAILURE"; null throws
     * NullPointerException.
     */
    public WarningEvent setEventType(WarningType eventType) {
        a("event_type", eventType.toString());
        return this;
    }

    public WarningEvent setClassName(String className) {
        a("class_name", className);
        return this;
    }

    public WarningEvent setMessage(String message) {
        a("message", message);
        return this;
    }

    /**
     * Name set before delegating, identically in both overloads.
     */
    @Override
    public void a(cb account) {
        a("event", "exceptions.warning_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "exceptions.warning_event");
        super.a(account, ledgerProvider);
    }
}
