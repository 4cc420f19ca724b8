/*
 * Collects the fields of a SharedAccount through chained setters and creates it with build. A
 * fresh builder starts at version 0 with an immutable empty extras map; a copying builder takes
 * every field from an existing account and puts its extras into a new map. Fields never set stay
 * null, so a fresh builder without setSecret passes a null secret. build stamps the current
 * elapsed-realtime clock and passes false for the remaining constructor flag, so it should be
 * called once all wanted fields are set.
 */
package com.dropbox.android_util.auth;

import android.os.SystemClock;

import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SiblingInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SharedAccountBuilder {

    private String accountName;
    private String displayName;
    private String password;
    private String authToken;
    private String secret;
    private String sharedKey;
    private AccountType accountType;
    /**
     * Stays 0 for new accounts; only the copying constructor raises it.
     */
    private long version = 0;
    private SiblingInfo siblingInfo;

    /**
     * Final and never written by any setter, so extras can only come from a source account; the
     * map is handed to the built account as is.
     */
    private final Map extras;

    /**
     * Creates a builder ready to create a new {@link SharedAccount} from scratch.
     */
    SharedAccountBuilder() {
        extras = Collections.emptyMap();
    }

    /**
     * Creates a builder ready to create a new shared account with the same data as the given
     * shared account. The next version number is incremented by 1.
     */
    SharedAccountBuilder(SharedAccount sharedAccount) {
        this.version = sharedAccount.version + 1;
        this.accountName = sharedAccount.accountName;
        this.displayName = sharedAccount.displayName;
        this.password = sharedAccount.password;
        this.authToken = sharedAccount.authToken;
        this.secret = sharedAccount.secret;
        this.sharedKey = sharedAccount.sharedKey;
        this.accountType = sharedAccount.accountType;
        this.siblingInfo = sharedAccount.siblingInfo;
        // The builder's map is a separate object from the source account's, although the entries
        // themselves are the same references.
        this.extras = new HashMap(sharedAccount.extras);
    }

    public SharedAccountBuilder setAccountName(String accountName) {
        // Each setter from here passes its argument to Assertions.checkNotNull before storing it,
        // except setSiblingInfo.
        Assertions.checkNotNull(accountName);
        this.accountName = accountName;
        return this;
    }

    public SharedAccountBuilder setDisplayName(String displayName) {
        Assertions.checkNotNull(displayName);
        this.displayName = displayName;
        return this;
    }

    public SharedAccountBuilder setPassword(String password) {
        Assertions.checkNotNull(password);
        this.password = password;
        return this;
    }

    public SharedAccountBuilder setAuthToken(String authToken) {
        Assertions.checkNotNull(authToken);
        this.authToken = authToken;
        return this;
    }

    public SharedAccountBuilder setSecret(String secret) {
        Assertions.checkNotNull(secret);
        this.secret = secret;
        return this;
    }

    public SharedAccountBuilder setSharedKey(String sharedKey) {
        Assertions.checkNotNull(sharedKey);
        this.sharedKey = sharedKey;
        return this;
    }

    public SharedAccountBuilder setAccountType(AccountType accountType) {
        Assertions.checkNotNull(accountType);
        this.accountType = accountType;
        return this;
    }

    public SharedAccountBuilder setSiblingInfo(SiblingInfo siblingInfo) {
        // No null check, so passing null drops any sibling copied from a source account.
        this.siblingInfo = siblingInfo;
        return this;
    }

    public SharedAccount build() {

        // Read at build time rather than when the builder was created, so each build call stamps
        // its own moment from the boot-relative clock, which also counts time spent in sleep.
        long elapsedRealtime = SystemClock.elapsedRealtime();

        // The argument order differs from the field order above, with token and password first,
        // and must stay in step with the SharedAccount constructor.
        return new SharedAccount(authToken,
                                password,
                                accountName,
                                displayName,
                                secret,
                                sharedKey,
                                accountType,
                                siblingInfo,
                                version,
                                elapsedRealtime,
                                false,
                                extras);
    }
}
