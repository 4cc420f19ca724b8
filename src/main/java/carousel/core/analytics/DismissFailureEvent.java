package carousel.core.analytics;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.LedgerProvider;

/**
 * The export progress dialog closed because its export was gone (neither running nor failed).
 */
public class DismissFailureEvent extends LedgerEvent {
    @Override public void submit(DbxAccount account) {
        this.put("event", "export.dismiss_failure");
        super.submit(account);
    }

    @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "export.dismiss_failure");
        super.submitTo(account, provider);
    }
}
