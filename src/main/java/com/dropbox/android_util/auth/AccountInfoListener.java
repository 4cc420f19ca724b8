package com.dropbox.android_util.auth;

import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.ci;

class AccountInfoListener implements ci {

    final AuthManager authManager;

    AccountInfoListener(AuthManager authManager) {
       this.authManager = authManager;
    }

    /**
     * One thread per notification keeps the update work off the notifying thread.
     */
    @Override
    public void a(cb dbxAccount) {
        new AccountInfoUpdateThread(this, "accountinfoupdate", dbxAccount).start();
    }
}
