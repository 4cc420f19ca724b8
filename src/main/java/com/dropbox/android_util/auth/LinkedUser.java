/*
 * Immutable triple of a session, its sync account and the shared system account it is paired with.
 */
package com.dropbox.android_util.auth;

import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.sync.android.DbxAccount;

class LinkedUser {

    public final AuthSession user;
    public final DbxAccount linkedAccount;
    public final SharedAccount sharedAccount;

    public LinkedUser(AuthSession user, DbxAccount account, SharedAccount sharedAccount) {
        this.user = user;
        this.linkedAccount = account;
        this.sharedAccount = sharedAccount;
    }
}
