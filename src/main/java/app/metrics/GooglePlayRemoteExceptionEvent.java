package app.metrics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/*
 * Remote exception raised during a billing call.
 */
public class GooglePlayRemoteExceptionEvent extends c {

    /**
     * The full event name is "google_play_payments.remote_exception".
     */
    private static final String TABLE = "remote_exception";

    private static final String FUNCTION = "function";

    /*
     * @param function The billing call that was running when the exception
     * was thrown.
     */
    public GooglePlayRemoteExceptionEvent withFunction(
            final BillingFunction function) {
        // Stores the constant name, for example "GET_BUY_INTENT". A null function throws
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
