/*
 * Adapts one SharedAccount to the AccountsSupplier interface. Each getAccounts call asks the
 * wrapper's static accessor for the system accounts tied to that shared account, and no result is
 * held between calls.
 */
package com.dropbox.android_util.auth;

import android.accounts.Account;

import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;

/**
* Supplies the system accounts for a single shared account.
*/
class SharedAccountAccountsSupplier implements AccountsSupplier {

   final SystemAccountManagerWrapper wrapper;
   private final SharedAccount sharedAccount;

   public SharedAccountAccountsSupplier(
           SystemAccountManagerWrapper wrapper,
           SharedAccount sharedAccount) {
       this.wrapper = wrapper;
       this.sharedAccount = sharedAccount;
   }

   @Override
   public Account[] getAccounts() {
       return SystemAccountManagerWrapper.accessGetAccountsFor(this.wrapper, this.sharedAccount);
   }
}
