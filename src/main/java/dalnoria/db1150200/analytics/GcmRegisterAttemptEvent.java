package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class GcmRegisterAttemptEvent extends c {
    public GcmRegisterAttemptEvent setSuccess(boolean success) {
        // The flag goes out as the text "true" or "false", never as a number.
        this.a("success", success?"true":"false");
        return this;
    }

    @Override
    public void a(cb account) {
        // Same event name as the overload below; keep the two strings identical.
        this.a("event", "app.apn_or_gcm_register_attempt_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "app.apn_or_gcm_register_attempt_event");
        super.a(account, provider);
    }
}
