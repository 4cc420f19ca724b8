package app.metrics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class AuthSignatureMismatchEvent extends c {
    /**
     * The full event name is "auth.signature_mismatch". The apps value is stored as given.
     */
    private static final String TABLE = "signature_mismatch";

    private static final String APPS = "apps";

    public AuthSignatureMismatchEvent withApps( final String apps ) {
        this.a( APPS, apps );
        return this;
    }

    @Override
    public void a( final cb account ) {
        // Both overloads set the same "event" value before delegating.
        this.a("event", "auth." + TABLE);
        super.a( account );
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "auth." + TABLE);
        super.a(account, provider);
    }
}
