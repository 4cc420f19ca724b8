package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ReferralInstallEvent extends c {
    public ReferralInstallEvent setInstallSource(String installSource) {
        // The source string goes through unchanged; null is not replaced.
        this.a("install_source", installSource);
        return this;
    }

    @Override
    public void a(cb account) {
        // Keep identical in both overloads.
        this.a("event", "app.referral_install_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "app.referral_install_event");
        super.a(account, provider);
    }
}
