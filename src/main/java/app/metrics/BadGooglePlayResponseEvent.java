package app.metrics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class BadGooglePlayResponseEvent extends c {

    /**
     * The full event name is "google_play_payments.bad_google_play_response".
     */
    private static final String TABLE = "bad_google_play_response";

    private static final String FUNCTION = "function";

    /*
     * @param function The billing call whose response was bad.
     */
    public BadGooglePlayResponseEvent withFunction(
            final BillingFunction function) {
        // Stores the constant name, for example "GET_PURCHASES". A null function throws
        // NullPointerException.
        this.a(FUNCTION, function.toString());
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
