/*
 * Starts a background thread on each system account list change so the main-looper callback
 * returns at once.
 */
package com.dropbox.android_util.auth;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;

class AccountsUpdateListener implements OnAccountsUpdateListener {

    final AuthManager authManager;

    AccountsUpdateListener(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        new AccountsUpdateThread(this, "onAccountsUpdated reponse thread").start();
    }
}
