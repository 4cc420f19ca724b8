package app.metrics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class BadGooglePlaySignatureEvent extends c {

    /**
     * The full event name is "google_play_payments.bad_signature". There are no columns besides
     * the event name.
     */
    private static final String TABLE = "bad_signature";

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
