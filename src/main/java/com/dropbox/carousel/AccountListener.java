/*
 * Adapts account-change callbacks to the main activity, so each time the account changes its
 * current account info is pushed to the activity for display.
 */
package com.dropbox.carousel;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountChangeListener;

class AccountListener implements AccountChangeListener {

    final MainActivity activity;

    AccountListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountChanged(DbxAccount account) {
        // Hands account.getAccountInfo() to showAccountInfo on every account callback.
        activity.showAccountInfo(account.getAccountInfo());
    }
}
