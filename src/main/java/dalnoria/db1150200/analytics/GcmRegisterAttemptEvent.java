/*
 * Records one attempt at push registration and whether it succeeded. The setter stores the outcome
 * as "true" or "false", and submit or submitTo write the event name before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class GcmRegisterAttemptEvent extends LedgerEvent {
    public GcmRegisterAttemptEvent setSuccess(boolean success) {
        // If the setter is never called, no success key is put by this class at all.
        this.put("success", success?"true":"false");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "app.apn_or_gcm_register_attempt_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "app.apn_or_gcm_register_attempt_event");
        super.submitTo(account, provider);
    }
}
