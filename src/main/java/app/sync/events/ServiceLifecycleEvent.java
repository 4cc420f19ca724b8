package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ServiceLifecycleEvent extends c {
    /**
     * Stage is sent as its enum name, e.g. "STARTED"; null throws NullPointerException.
     */
    public ServiceLifecycleEvent setStage(ServiceStage stage) {
        a("stage", stage.toString());
        return this;
    }

    /**
     * Name set in both overloads.
     */
    @Override
    public void a(cb account) {
        a("event", "camup_service.lifecycle_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camup_service.lifecycle_event");
        super.a(account, ledgerProvider);
    }
}
