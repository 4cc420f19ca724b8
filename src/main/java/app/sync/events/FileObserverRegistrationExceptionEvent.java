package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class FileObserverRegistrationExceptionEvent extends c {
    public FileObserverRegistrationExceptionEvent setLocalId(String localId) {
        a("local_id", localId);
        return this;
    }
    /**
     * The reason is sent via toString(); a null reason throws NullPointerException here.
     */
    public FileObserverRegistrationExceptionEvent setExceptionType(WatchFailureReason exceptionType) {
        a("exception_type", exceptionType.toString());
        return this;
    }

    /**
     * Name set before super in either overload; the local id passes unchanged.
     */
    @Override
    public void a(cb account) {
        a("event", "camera_roll_android.file_observer_registration_exception_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camera_roll_android.file_observer_registration_exception_event");
        super.a(account, ledgerProvider);
    }
}
