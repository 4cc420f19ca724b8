/*
 * Static bridges that let outside code unlink an account as non-local, or compare its token to an
 * OAuth 1 key and secret pair.
 */
package com.dropbox.sync.android;

public final class AccountHelper {
    public static void unlinkAccount(DbxAccount acct) {
        acct.unlinkAccount(false);
    }

    public static boolean matchesToken(DbxAccount account, String key, String secret) {
        AccessToken userToken = new OAuth1Token(key, secret);
        return account.getToken().equals(userToken);
    }
}
