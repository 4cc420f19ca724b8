package com.dropbox.android_util.auth;

import android.accounts.Account;

/**
 * Abstracts the acquisition of system accounts.
 */
interface AccountsSupplier {
    /**
     * Implementations here query SystemAccountManagerWrapper on each call.
     */
    Account[] getAccounts();
}
