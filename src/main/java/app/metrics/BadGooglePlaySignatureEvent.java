/*
 * Records a bad Google Play signature as google_play_payments.bad_signature; it defines no columns
 * of its own, so the only value set here is the event name added by either submit path.
 */
package app.metrics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class BadGooglePlaySignatureEvent extends LedgerEvent {

    private static final String TABLE = "bad_signature";

    @Override
    public void submit(final DbxAccount account) {
        this.put("event", "google_play_payments." + TABLE);
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "google_play_payments." + TABLE);
        super.submitTo(account, provider);
    }
}
