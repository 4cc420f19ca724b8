/*
 * Packages one account removal so it can run later or on another thread; run hands the stored
 * wrapper and account to the wrapper's static removal accessor.
 */
package com.dropbox.android_util.auth;

import android.accounts.Account;

/**
 * Calls removeAccount on the wrapper for the given account.
 */
class AccountRemoveRunnable implements Runnable {
    final SystemAccountManagerWrapper wrapper;
    final Account account;

    AccountRemoveRunnable(SystemAccountManagerWrapper wrapper,
                          Account account) {
        this.wrapper = wrapper;
        this.account = account;
    }

    @Override
    public void run() {
        SystemAccountManagerWrapper.accessRemoveAccount(wrapper, account);
    }
}
