package app.metrics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/*
 * Response code returned by Google Play for a billing call.
 */
public class GooglePlayResponseEvent extends c {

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
        this.a(FUNCTION, function.toString());
        return this;
    }

    /*
     * @param response The response code returned for this call.
     */
    public GooglePlayResponseEvent withResponse(final int response) {
        // Stored in decimal, with the sign kept: -1 becomes "-1".
        this.a(RESPONSE, Integer.toString(response));
        return this;
    }

    @Override
    public void a(final cb account) {
        this.a("event", "google_play_payments." + TABLE);
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "google_play_payments." + TABLE);
        super.a(account, provider);
    }
}
