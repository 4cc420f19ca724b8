package app.metrics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/*
 * Contains all information about a auth state change event.
 */
public class AuthStateChangeEvent extends LedgerEvent {
    /**
     * The full event name is "auth.state_change_event".
     */
    private static final String TABLE = "state_change_event";

    /*
     * Possible column keys for the event.
     */
    private static final String STATE = "state";
    private static final String VIA_AUTHENTICATOR = "via_authenticator";

    /**
     * Provide the auth state for the auth state change event.
     *
     * @param state The auth state.
     */
    public AuthStateChangeEvent withState( final AuthState state ) {
        // The constant name is stored, for example "AUTH_STATE_AUTHENTICATED". A null state throws
        // NullPointerException.
        this.put(STATE, state.toString());
        return this;
    }

    /**
     * Provide whether the auth went through the authenticator.
     *
     * @param viaAuthenticator Whether this auth went through the authenticator
     */
    public AuthStateChangeEvent withViaAuthenticator(boolean viaAuthenticator) {
        // Stored as the literal strings "true" or "false".
        this.put(VIA_AUTHENTICATOR, viaAuthenticator ? "true" : "false");
        return this;
    }

    @Override
    public void submit( final DbxAccount account ) {
        // Both overloads set the same "event" value before delegating to the superclass.
        this.put("event", "auth." + TABLE);
        super.submit( account );
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "auth." + TABLE);
        super.submitTo(account, provider);
    }
}
