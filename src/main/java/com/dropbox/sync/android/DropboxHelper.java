/*
 * Public static entry points onto package-private Dropbox setup: linking an account from OAuth 1
 * credentials and ready-made info, initializing the singleton, and reaching the account manager's
 * context, client configuration and ledger.
 */
package com.dropbox.sync.android;

import android.content.Context;

import com.dropbox.ledger.android.Ledger;

public final class DropboxHelper {
    /**
     * Links an account with an OAuth 1 token and the given account info.
     */
    public static DbxAccount createAccount(Dropbox dropbox, String uid, String accessKey, String accessSecret, DbxAccountInfo2 acctInfo) {
        // Builds an OAuth 1 token from the key and secret, copies five fields of the given info
        // into a DbxAccountInfo and links both through the account manager.
        AccessToken token = new OAuth1Token(accessKey, accessSecret);
        DbxAccountInfo accountInfo = new DbxAccountInfo(
                acctInfo.getUid(),
                acctInfo.getDisplayName(),
                acctInfo.getUserName(),
                acctInfo.getOrgName(),
                acctInfo.getRawJson());
        return dropbox.getAccountManager().linkAccount(uid, token, accountInfo);
    }

    public static Dropbox initializeDropbox(Context applicationContext, AppConfig config) {
        // Passes the application context, not the caller's context, since initialization checks
        // that it gets an application context.
        return Dropbox.ensureInitialized(applicationContext.getApplicationContext(), config);
    }

    public static Context getContext(Dropbox dropbox) {
        return dropbox.getAccountManager().getContext();
    }

    public static ClientConfig getAppInfo(Dropbox dropbox) {
        return dropbox.getAccountManager().getConfig();
    }

    public static Ledger getLedger(Dropbox dropbox) {
        return dropbox.getAccountManager().getLedger();
    }
}
