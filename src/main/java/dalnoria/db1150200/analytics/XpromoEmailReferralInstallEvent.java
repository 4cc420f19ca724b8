package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class XpromoEmailReferralInstallEvent extends c {
    public XpromoEmailReferralInstallEvent setXpromoEmailId(String xpromoEmailId) {
        // Passed through unchanged, null included.
        this.a("xpromo_email_id", xpromoEmailId);
        return this;
    }

    @Override
    public void a(cb account) {
        // Keep identical in both overloads so either call path reports the same event.
        this.a("event", "app.xpromo_email_referral_install_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "app.xpromo_email_referral_install_event");
        super.a(account, provider);
    }
}
