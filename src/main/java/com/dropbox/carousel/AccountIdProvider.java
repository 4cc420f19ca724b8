/*
 * Supplies the crash-report version string as the linked user's id, reading the shared auth
 * session's linked user state on each getVersion call.
 */
package com.dropbox.carousel;

import android.util.Pair;

import dalnoria.db1150200.crashreport.VersionProvider;

import com.dropbox.android_util.auth.AccountCheckResult;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;

class AccountIdProvider implements VersionProvider {
  final CarouselApplication application;

  AccountIdProvider(CarouselApplication application) {
    this.application = application;
  }

  @Override
  public String getVersion() {
    Pair<AccountCheckResult, UserSession> linkedUser =
        AuthHelper.getSession().getLinkedUserState();
    // Any check result other than VALID_ACCOUNT returns "0", so the session in second is only read
    // after the check passed.
    return linkedUser.first == AccountCheckResult.VALID_ACCOUNT
      ? linkedUser.second.getCallback().getUserId() : "0";
  }
}
