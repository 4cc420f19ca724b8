/*
 * Loader callbacks for the "continue as" flow with an account shared on the device. onLoadStart
 * shows the "frag_continue_as" progress. loadInBackground runs authenticate on the Bundle args,
 * which must hold a "shared_account" parcelable, and returns an AuthResult. onLoadFinished casts
 * that result back and hands it to handleResult, which forwards it to
 * SharedAuthBaseActivity.handleAuthResult. onLoadReset hides the progress again.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import app.util.ActivityLoadCallbacks;
import app.util.OptionalResult;
import app.util.Preconditions;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.android_util.auth.AuthStatus;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxAccountClient;
import com.dropbox.sync.android.DbxAccountInfo2;
import com.dropbox.sync.android.DbxAccountInfoResult;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxHttpStatus;

class ContinueAsCallbacks implements ActivityLoadCallbacks {
  private final Context context;
  private final AuthManager accountHelper;

  public ContinueAsCallbacks(Context context, AuthManager accountHelper) {
    // Keeps the application context rather than the caller's context, so this object does not hold
    // on to an activity; it is later passed to getAuthState.
    Context appContext = context.getApplicationContext();
    this.context = appContext;
    this.accountHelper = accountHelper;
  }

  public void showContinueAs(SharedAuthBaseActivity activity) {
    activity.showProgressFor("frag_continue_as");
  }

  public void hideContinueAs(SharedAuthBaseActivity activity) {
    activity.hideProgressFor("frag_continue_as");
  }

  /**
   * Called from loadInBackground; it fetches account info with the shared account's user id and
   * access token and turns every outcome into an AuthResult.
   */
  public AuthResult authenticate(Bundle args) {
    final SystemAccountManagerWrapper.SharedAccount sharedAccount =
        (SystemAccountManagerWrapper.SharedAccount)args.getParcelable("shared_account");

    AuthResult result;
    try {
      DbxAccountInfoResult accountInfoResult = DbxAccountClient.fetchAccountInfo(accountHelper.getLinkedAccountManager(), sharedAccount.userId, sharedAccount.accessToken);
      DbxAccountInfo2 accountInfo = accountInfoResult.getAccountInfo();
      // A null account info means the request failed. The request error must then be non-null, and
      // it is wrapped as an error OptionalResult with ERROR_SERVER_OTHER and no session.
      if (accountInfo == null) {
        DbxHttpStatus error = Preconditions.checkNotNull(accountInfoResult.getRequestError());
        result = new AuthResult(null, OptionalResult.<SharedAccountInfo, DbxHttpStatus> ofError(error), AuthStatus.ERROR_SERVER_OTHER);
      } else {

        // Update the shared account with the server's account info.
        accountHelper.updateAccountInfo(sharedAccount, accountInfo);

        // Reads the stored account back after updateAccountInfo, so continueWithAccount receives
        // the refreshed record and not the one from the Bundle.
        final SystemAccountManagerWrapper.SharedAccount updatedAccount = accountHelper.findMatchingAccount(sharedAccount);
        final Object preLinkLauncher = accountHelper.getLinkLauncher().getAuthState(context);
        Pair<AuthStatus,AuthSession> p = accountHelper.continueWithAccount(updatedAccount, accountInfo, preLinkLauncher, false);
        // Only a SUCCESS status resets the returned session. Any other status passes the session
        // through untouched.
        if (p.first == AuthStatus.SUCCESS) {
          AuthSession session = p.second;
          session.reset();
        }
        result = new AuthResult(
            p.second,
            OptionalResult.<SharedAccountInfo, DbxHttpStatus> ofValue(
            new SharedAccountInfo(updatedAccount, accountInfo)),
            p.first
        );
      }
    } catch (DbxException e) {
      // An AuthException also removes the shared account from the account manager. Other
      // DbxExceptions keep it.
      if (e instanceof AuthException) {
        accountHelper.removeAccount(sharedAccount);
      }
      // Null payload and null session. handleResult then passes no account info and no error
      // message, only the status derived from the exception.
      result = new AuthResult(null, null, AuthStatus.fromError(e));
    }

    return result;
  }

  public void handleResult(SharedAuthBaseActivity activity, Bundle args, AuthResult result) {
    OptionalResult<SharedAccountInfo, DbxHttpStatus> optional =
        (OptionalResult<SharedAccountInfo, DbxHttpStatus>)result.getPayload();

    SharedAccountInfo sharedAccountInfo = null;
    String errorMessage = null;
    // The payload is null on the exception path, so both the account info and the message stay
    // null in that case.
    if (optional != null) {
      sharedAccountInfo = optional.getValue();
      DbxHttpStatus error = optional.getError();
      if (error != null) errorMessage = error.getUserError();
    }

    SharedAuthBaseActivity.handleAuthResult(activity, result.getSession(), null, sharedAccountInfo, errorMessage, result.getStatus());
    // Progress is hidden only on failure. On success it is left showing.
    if (!result.getStatus().isSuccessful()) {
      activity.hideProgressFor("frag_continue_as");
    }
  }

  @Override
  public void onLoadReset(Activity activity) {
    this.hideContinueAs((SharedAuthBaseActivity)activity);
  }

  @Override
  public void onLoadFinished(Activity activity, Bundle args, Object data) {
    this.handleResult((SharedAuthBaseActivity)activity, args, (AuthResult)data);
  }

  @Override
  public Object loadInBackground(Bundle args) {
    return this.authenticate(args);
  }

  @Override
  public void onLoadStart(Activity activity) {
    this.showContinueAs((SharedAuthBaseActivity)activity);
  }
}
