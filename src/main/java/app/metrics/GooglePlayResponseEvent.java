package app.metrics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/*
 * Response code returned by Google Play for a billing call.
 */
public class GooglePlayResponseEvent extends LedgerEvent {

    /**
     * The full event name is "google_play_payments.google_play_response".
     */
    private static final String TABLE = "google_play_response";

    private static final String FUNCTION = "function";
    private static final String RESPONSE = "response";

    /*
     * @param function To which billing call has Google responded?
     */
    public GooglePlayResponseEvent withFunction(final BillingFunction function) {
        // Stores the constant name. A null function throws NullPointerException.
        this.put(FUNCTION, function.toString());
        return this;
    }

    /*
     * @param response The response code returned for this call.
     */
    public GooglePlayResponseEvent withResponse(final int response) {
        // Stored in decimal, with the sign kept: -1 becomes "-1".
        this.put(RESPONSE, Integer.toString(response));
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
