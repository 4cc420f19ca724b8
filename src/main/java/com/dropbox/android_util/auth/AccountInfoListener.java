package com.dropbox.android_util.auth;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountListener2;

class AccountInfoListener implements AccountListener2 {

    final AuthManager authManager;

    AccountInfoListener(AuthManager authManager) {
       this.authManager = authManager;
    }

    /**
     * One thread per notification keeps the update work off the notifying thread.
     */
    @Override
    public void onAccountChanged(DbxAccount dbxAccount) {
        new AccountInfoUpdateThread(this, "accountinfoupdate", dbxAccount).start();
    }
}
