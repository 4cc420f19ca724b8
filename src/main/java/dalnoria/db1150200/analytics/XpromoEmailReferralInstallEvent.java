/*
 * Records an install that came from a promotional email, with that email's id. The string setter
 * chains before submit or submitTo, which write the event name and delegate to LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class XpromoEmailReferralInstallEvent extends LedgerEvent {
    public XpromoEmailReferralInstallEvent setXpromoEmailId(String xpromoEmailId) {
        // The id is stored exactly as given. No conversion or check is applied.
        this.put("xpromo_email_id", xpromoEmailId);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "app.xpromo_email_referral_install_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "app.xpromo_email_referral_install_event");
        super.submitTo(account, provider);
    }
}
