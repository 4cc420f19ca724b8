package app.metrics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/*
 * Remote exception raised during a billing call.
 */
public class GooglePlayRemoteExceptionEvent extends LedgerEvent {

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
