/*
 * Mutable holder that pairs a shared account with the account info the server returned for it;
 * ContinueAsCallbacks builds it after a successful fetch.
 */
package com.dropbox.android_util.auth.ui;

import com.dropbox.android_util.auth.SystemAccountManagerWrapper;
import com.dropbox.sync.android.DbxAccountInfo2;

class SharedAccountInfo {
  public SystemAccountManagerWrapper.SharedAccount sharedAccount;
  public DbxAccountInfo2 accountInfo;
  public SharedAccountInfo(SystemAccountManagerWrapper.SharedAccount account, DbxAccountInfo2 info) {
    this.sharedAccount = account;
    this.accountInfo = info;
  }
}
