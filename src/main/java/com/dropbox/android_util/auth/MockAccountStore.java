/*
 * In-memory AccountStore base that maps each Account to a HashMap of string user data. Subclasses
 * seed accounts through addTestAccount in their constructors. Listener registration does nothing,
 * so no update callbacks ever fire.
 */
package com.dropbox.android_util.auth;

import android.accounts.Account;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashMap;
import java.util.Set;

/**
 * An in-memory account store.
 */
abstract class MockAccountStore implements AccountStore {
  HashMap accounts = new HashMap();

  @Override
  public Account[] getAccountsByType(String s) {
    // The type argument is ignored: every stored account is returned whatever its type, in HashMap
    // order.
    return (Account[]) accounts.keySet().toArray(new Account[accounts.size()]);
  }

  @Override
  public boolean addAccountExplicitly(Account account, Bundle bundle) {
    // Duplicates are detected by name alone, so an account with the same name but another type is
    // still rejected.
    for (Account acc : (Set<Account>) accounts.keySet()) {
      if (acc.name.equals(account.name)) {
        return false;
      }
    }
    HashMap<String, String> accountData = new HashMap<String, String>();
    // A null bundle throws here. Values that are not strings are stored as null, because getString
    // returns null for them.
    for (String key : bundle.keySet()) {
      accountData.put(key, bundle.getString(key));
    }
    accounts.put(account, accountData);
    return true;
  }

  @Override
  public AccountManagerFuture removeAccount(Account account) {
    boolean existed = accounts.remove(account) != null;
    // The future reports true only when the account was present and has been removed.
    return new AccountFutureResult(this, existed);
  }

  @Override
  public String getUserData(Account account, String key) {
    return (String) ((HashMap) accounts.get(account)).get(key);
  }

  @Override
  public void setUserData(Account account, String key, String value) {
    ((HashMap) accounts.get(account)).put(key, value);
  }

  @Override
  public void addAccountsUpdateListener(OnAccountsUpdateListener onAccountsUpdateListener, Handler listener) {
    // no-op
  }

  protected void addTestAccount(String name, String userId, String secret, String key) {
    // First initialize the test account.
    Account acc = new Account(name, "com.dropbox.android.account");
    HashMap<String, String> userData = new HashMap<String, String>();

    userData.put("USER_ID", userId);
    userData.put("SECRET", secret);
    userData.put("KEY", key);

    accounts.put(acc, userData);
  }
}
