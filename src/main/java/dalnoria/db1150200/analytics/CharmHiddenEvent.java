/*
 * Records that the charm was hidden, with how long it had been shown. The setter converts the
 * double to text, and each submit path adds the event name before calling LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CharmHiddenEvent extends LedgerEvent {
    public CharmHiddenEvent setDurationShown(double durationShown) {
        // Double.toString renders 3.0 as "3.0" and switches to exponent form from ten million
        // upward, so 1.2E7 is stored as "1.2E7".
        this.put("duration_shown", Double.toString(durationShown));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "charm.hidden");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "charm.hidden");
        super.submitTo(account, provider);
    }
}
