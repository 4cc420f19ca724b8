package com.dropbox.android_util.auth;

import android.accounts.Account;

/**
 * Returns the {@link Account}s supplied by the wrapper.
 *
 * The actual implementation is provided by the wrapper.
 */
class WrapperAccountsSupplier implements AccountsSupplier {
    final SystemAccountManagerWrapper wrapper;

    WrapperAccountsSupplier(SystemAccountManagerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Not limited to one shared account, and the wrapper is asked again on every call.
     */
    @Override
    public Account[] getAccounts() {
        return this.wrapper.getAccountsWithSharedData();
    }
}
