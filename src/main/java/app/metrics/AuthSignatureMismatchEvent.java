/*
 * Records a signature mismatch under the event name auth.signature_mismatch: withApps stores its
 * argument as the apps column and returns this for chaining, and either submit path adds the name
 * before delegating to the superclass.
 */
package app.metrics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AuthSignatureMismatchEvent extends LedgerEvent {
    private static final String TABLE = "signature_mismatch";

    private static final String APPS = "apps";

    public AuthSignatureMismatchEvent withApps( final String apps ) {
        this.put( APPS, apps );
        return this;
    }

    @Override
    public void submit( final DbxAccount account ) {
        this.put("event", "auth." + TABLE);
        super.submit( account );
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "auth." + TABLE);
        super.submitTo(account, provider);
    }
}
