/*
 * Immutable grouping of a SharedAccount with a name, a type, a password, a token and an optional
 * sibling, checked on construction.
 */
package com.dropbox.android_util.auth;

import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SiblingInfo;

public final class SharedAccountInfo {
    final SharedAccount sharedAccount;
    final String accountName;
    final AccountType accountType;
    final String password;
    final String authToken;
    final SiblingInfo siblingInfo;

    public SharedAccountInfo(
        SharedAccount sharedAccount,
        String accountName,
        AccountType accountType,
        String password,
        String authToken,
        SiblingInfo siblingInfo) {

        // Every argument except siblingInfo is checked through Assertions, and the name must be
        // non-blank rather than just non-null.
        Assertions.checkNotNull(sharedAccount);
        Assertions.checkNotBlank(accountName);
        Assertions.checkNotNull(accountType);
        Assertions.checkNotNull(password);
        Assertions.checkNotNull(authToken);

        this.sharedAccount = sharedAccount;
        this.accountName = accountName;
        this.accountType = accountType;
        this.password = password;
        this.authToken = authToken;
        this.siblingInfo = siblingInfo;

        // When a sibling is present, it must differ from this account on three points: its user id
        // against the shared account's name, its email against the given name ignoring case, and
        // its role against the type. For example, a PERSONAL type with a PERSONAL sibling fails
        // the third check.
        if (siblingInfo != null) {
            Assertions.checkFalse(this.sharedAccount.accountName.equals(siblingInfo.userId));
            Assertions.checkFalse(accountName.equalsIgnoreCase(siblingInfo.email));
            Assertions.checkFalse(accountType == siblingInfo.role);
        }
    }
}
