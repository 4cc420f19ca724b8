/*
 * Records a bad Google Play billing response as google_play_payments.bad_google_play_response,
 * tagged with the billing call it came from; withFunction stores the BillingFunction's text as the
 * function column and returns this, and both submit paths add the event name before delegating.
 */
package app.metrics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class BadGooglePlayResponseEvent extends LedgerEvent {

    private static final String TABLE = "bad_google_play_response";

    private static final String FUNCTION = "function";

    /*
     * @param function The billing call whose response was bad.
     */
    public BadGooglePlayResponseEvent withFunction(
            final BillingFunction function) {
        // A null function throws a NullPointerException at toString.
        this.put(FUNCTION, function.toString());
        return this;
    }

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
