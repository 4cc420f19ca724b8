/*
 * Logs lightbox.keep_initiated_event with a need_quota flag set by setNeedQuota; both submit
 * overrides add the event name first.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class KeepInitiatedEvent extends LedgerEvent {
    public KeepInitiatedEvent setNeedQuota(boolean needQuota) {
        // Written as the literal strings "true" or "false", the same text Boolean.toString would
        // give.
        put("need_quota", needQuota ? "true" : "false");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "lightbox.keep_initiated_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "lightbox.keep_initiated_event");
        super.submitTo(account, provider);
    }
}
