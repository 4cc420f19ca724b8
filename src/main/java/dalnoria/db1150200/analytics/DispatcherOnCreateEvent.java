/*
 * Records how long the dispatcher's onCreate took. The duration is set through the chained setter
 * as a double, and each submit path adds the event name before calling the superclass.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class DispatcherOnCreateEvent extends LedgerEvent {
    public DispatcherOnCreateEvent setDurationMs(double durationMs) {
        // A whole number of milliseconds still gets a fractional part, so 42 becomes "42.0".
        this.put("duration_ms", Double.toString(durationMs));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "app.dispatcher_on_create");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "app.dispatcher_on_create");
        super.submitTo(account, provider);
    }
}
