/*
 * Chooses an AccountStore implementation from an AccountMockMode. REAL wraps the system
 * AccountManager for the given context, while each mock mode builds a new in-memory store already
 * seeded with fixed test accounts.
 */
package com.dropbox.android_util.auth;

import android.accounts.AccountManager;
import android.content.Context;

public final class AccountStoreFactory {

  public static AccountStore createAccountStore(
      AccountMockMode mockMode,
      Context ctx) {

    AccountStore accountStore;
    // A null mode throws NullPointerException from the switch itself, and any enum constant
    // without a case below reaches the default and throws RuntimeException.
    switch (mockMode) {
      case REAL: {
        accountStore = wrapAccountManager(AccountManager.get(ctx));
        break;
      }
      case MOCK_CORP_PAIRED_ONLY: {
        accountStore = new MockPairedCorpAccountStore();
        break;
      }
      case MOCK_CORP_PAIRED_UNLINKED_ONLY: {
        accountStore = new MockCorpUnlinkedAccountStore();
        break;
      }
      case MOCK_PERSONAL_PAIRED_ONLY: {
        accountStore = new PairedPersonalTestAccount();
        break;
      }
      case MOCK_TWO_ACCOUNTS_PAIRED: {
        accountStore = new PairedWorkTestAccounts();
        break;
      }
      case MOCK_TWO_ACCOUNTS_PAIRED_INVALID: {
        accountStore = new MockTwoAccountsInvalidStore();
        break;
      }
      case MOCK_PERSONAL_UNPAIRED_ONLY: {
        accountStore = new UnpairedPersonalTestAccount();
        break;
      }
      default: {
        throw new RuntimeException();
      }
    }

    return accountStore;
  }

  /**
   * The REAL case uses this, and it can also be called directly with an AccountManager obtained
   * elsewhere.
   */
  public static AccountStore wrapAccountManager(AccountManager accountManager) {
    return new AccountManagerDelegate(accountManager);
  }
}
