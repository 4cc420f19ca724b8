/*
 * Android account authenticator whose only real work is addAccount. That method hands the system
 * an Intent that starts an add-account activity, preferring another installed package signed with
 * the same certificate, with the main Dropbox app first, and otherwise this package's
 * personal-account activity. Credential, token and property operations are stubs that return null
 * or throw. hasFeatures always reports false, and account removal is always allowed.
 */
package com.dropbox.android_util.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class DropboxAccountAuthenticator extends AbstractAccountAuthenticator {
  private final Context context;

  public DropboxAccountAuthenticator(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Returns an Intent aimed at another package that handles the multi-account add action and
   * shares this app's signature, or null when none does. For example, if the matches are this
   * package, com.dropbox.android and one other package signed alike, this package is skipped and
   * com.dropbox.android wins.
   */
  private Intent findAddAccountIntent() {
    PackageManager pm = context.getPackageManager();
    String ourPackage = context.getPackageName();

    Intent intent = new Intent("com.dropbox.android.action.AUTHENTICATOR_ADD_MULTI_ACCOUNT");

    // Collect other packages that share our signature.
    List<ResolveInfo> infos = context.getPackageManager()
        .queryIntentActivities(new Intent("com.dropbox.android.action.AUTHENTICATOR_ADD_MULTI_ACCOUNT"), PackageManager.MATCH_DEFAULT_ONLY);
    List<String> candidates = new ArrayList<String>();
    for (ResolveInfo info : infos) {
      String packageName = info.activityInfo.packageName;

      // Our own package is excluded and only SIGNATURE_MATCH counts, so a null result means no
      // other package qualifies.
      if (!packageName.equals(ourPackage) &&
              pm.checkSignatures(ourPackage, packageName) == PackageManager.SIGNATURE_MATCH) {
        candidates.add(packageName);
      }
    }

    // Prefer the main Dropbox app, otherwise take the first match.
    if (candidates.contains("com.dropbox.android")) {
      intent.setPackage("com.dropbox.android");
    } else if (!candidates.isEmpty()) {
      // The first match is whichever came first in the order queryIntentActivities returned.
      intent.setPackage(candidates.get(0));
    } else {
      intent = null;
    }
    return intent;
  }

  @Override
  public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle bundle) {
    Intent intent = findAddAccountIntent();
    if (intent == null) {
      // Fall back to adding a personal account in this package.
      intent = new Intent("com.dropbox.android.action.AUTHENTICATOR_ADD_PERSONAL_ACCOUNT")
              .setPackage(context.getPackageName());
    }

    // The response travels with the intent so that the launched activity can report the outcome
    // back to AccountManager.
    intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

    Bundle b = new Bundle();
    // A bundle holding KEY_INTENT tells AccountManager to launch that activity instead of treating
    // the account as already added.
    b.putParcelable(AccountManager.KEY_INTENT, intent);

    return b;
  }

  @Override
  public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) {
    return null;
  }

  @Override
  public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s, Bundle bundle) {
    return null;
  }

  @Override
  public String getAuthTokenLabel(String s) {
    return null;
  }

  @Override
  public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s, Bundle bundle) {
    return null;
  }

  @Override
  public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] strings) {
    Bundle result = new Bundle();
    result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
    return result;
  }

  @Override
  public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account) {
    Bundle result = new Bundle();
    result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
    return result;
  }
}
