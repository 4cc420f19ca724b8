package com.dropbox.android_util.auth;

import android.accounts.Account;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.os.Bundle;
import android.os.Handler;

/**
 * An account store, modelled on the Android account manager APIs.
 */
public interface AccountStore {

  public void setUserData(Account account, String key, String value);
  public String getUserData(Account account, String key);

  /**
   * The in-memory stores ignore the type and return every stored account.
   */
  public Account[] getAccountsByType(String type);

  /**
   * @return true if the account was created, false otherwise.
   */
  public boolean addAccountExplicitly(Account account, Bundle userData);

  /**
   * For the in-memory stores, the future's result tells whether the account existed before
   * removal.
   */
  public AccountManagerFuture removeAccount(Account account);

  public void addAccountsUpdateListener(OnAccountsUpdateListener listener, Handler looper);
}
