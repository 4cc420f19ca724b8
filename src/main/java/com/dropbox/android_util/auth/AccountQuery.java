/*
 * A thin facade that forwards to AccountUtils static helpers using the context and package-manager
 * wrapper given at construction. listAccounts passes this app's own package name and lets
 * PackageManagerDeadException reach the caller.
 */
package com.dropbox.android_util.auth;

import android.content.Context;

import java.util.List;

public class AccountQuery {

  private final Context context;
  private final PackageManagerWrapper helper;

  public AccountQuery(Context context, PackageManagerWrapper helper) {
    this.context = context;
    this.helper = helper;
  }

  public int queryStatus() {
    return AccountUtils.getDropboxVersionCode(context);
  }

  public boolean isAccountPresent() {
    return AccountUtils.isDropboxVersionSupported(context);
  }

  public List<String> listAccounts() throws PackageManagerDeadException {
    return AccountUtils.getMatchingPackages(helper, context.getPackageName());
  }
}
