/*
 * Implements AccountStore by passing each call straight to the AccountManager supplied at
 * construction, so code written against the interface reaches the system account store through it.
 * It keeps no state beyond that manager reference and adds no checks of its own.
 */
package com.dropbox.android_util.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.os.Bundle;
import android.os.Handler;

// Forwards account operations to the system AccountManager.
// package-only
class AccountManagerDelegate implements AccountStore {

    private final AccountManager accountManager;

    public AccountManagerDelegate(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public boolean addAccountExplicitly(Account account, Bundle sharedBundle) {
        // Null is passed as the password, so the account is added with only the given bundle as
        // user data; the manager's success flag is returned unchanged.
        return accountManager.addAccountExplicitly(account, null, sharedBundle);
    }

    @Override
    public Account[] getAccountsByType(String accountType) {
        return accountManager.getAccountsByType(accountType);
    }

    @Override
    public AccountManagerFuture removeAccount(Account account) {
        // Callback and handler are null, so the outcome is available only through the returned
        // future.
        return accountManager.removeAccount(account, null, null);
    }

    @Override
    public String getUserData(Account account, String key) {
        return accountManager.getUserData(account, key);
    }

    @Override
    public void setUserData(Account account, String key, String value) {
        accountManager.setUserData(account, key, value);
    }

    @Override
    public void addAccountsUpdateListener(OnAccountsUpdateListener listener, Handler h) {
        // With updateImmediately false, the listener is not called when it is registered, only on
        // later account changes.
        accountManager.addOnAccountsUpdatedListener(listener, h, false /* updateImmediately */);
    }
}
