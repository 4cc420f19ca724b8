/*
 * Records an install attributed to a referral, with its install source. The string setter chains
 * before submit or submitTo, which add the event name and then call LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ReferralInstallEvent extends LedgerEvent {
    public ReferralInstallEvent setInstallSource(String installSource) {
        // The source text is passed through exactly as the caller provides it.
        this.put("install_source", installSource);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "app.referral_install_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "app.referral_install_event");
        super.submitTo(account, provider);
    }
}
