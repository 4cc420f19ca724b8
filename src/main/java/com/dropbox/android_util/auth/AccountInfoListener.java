/*
 * Starts a background thread whenever the linked sync account reports a change, so the listener
 * callback returns at once.
 */
package com.dropbox.android_util.auth;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountChangeListener;

class AccountInfoListener implements AccountChangeListener {

    final AuthManager authManager;

    AccountInfoListener(AuthManager authManager) {
       this.authManager = authManager;
    }

    @Override
    public void onAccountChanged(DbxAccount dbxAccount) {
        new AccountInfoUpdateThread(this, "accountinfoupdate", dbxAccount).start();
    }
}
