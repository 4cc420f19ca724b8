/*
 * Drives account creation as a load with three steps. onLoadStart shows the progress indicator
 * keyed "frag_create_account", loadInBackground makes the account-client call, and onLoadFinished
 * hands the outcome to SharedAuthBaseActivity.handleAuthResult. The indicator is hidden on an
 * unsuccessful status or on reset, and is left running after success. Every Activity passed in is
 * cast to SharedAuthBaseActivity, so the host must be one.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import app.util.ActivityLoadCallbacks;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.android_util.auth.AuthStatus;
import com.dropbox.sync.android.DbxLoginInfoWStatus;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxAccountClient;

class CreateAccountCallback implements ActivityLoadCallbacks {
    /**
     * Supplies the linked account manager for the client call and turns the HTTP response into a
     * status and session pair.
     */
    private final AuthManager authController;

    public CreateAccountCallback(AuthManager authController) {
        this.authController = authController;
    }

    @Override
    public void onLoadStart(Activity activity) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        showCreateAccountFrag(authActivity);
    }

    public void showCreateAccountFrag(SharedAuthBaseActivity activity) {
        activity.showProgressFor("frag_create_account");
    }

    @Override
    public Object loadInBackground(Bundle args) {
        return createAccount(args);
    }

    /**
     * Runs as the background load. Reads first_name, last_name, email and password from args. A
     * thrown DbxException becomes an AuthResult with no session or payload and a status taken from the
     * error.
     */
    public AuthResult createAccount(Bundle args) {
        Pair<AuthStatus, AuthSession> authInfo;
        DbxLoginInfoWStatus loginInfo;

        try {
            loginInfo = DbxAccountClient.createAccount(authController.getLinkedAccountManager(),
                    args.getString("first_name"),
                    args.getString("last_name"),
                    args.getString("email"),
                    args.getString("password"));

            // The second argument is null here because creation yields only login info;
            // SignInCallback passes a login result in that slot.
            authInfo = authController.handleLoginResponse(loginInfo.getHttpStatus(), null, loginInfo.getLoginInfo());

            // Only a SUCCESS status resets the returned session before it is handed back.
            if (authInfo.first == AuthStatus.SUCCESS) {
                authInfo.second.reset();
            }

            // The whole DbxLoginInfoWStatus travels as the payload so handleCreateAccountResult
            // can read its HTTP user error.
            return new AuthResult(authInfo.second, loginInfo, authInfo.first);
        }
        catch (DbxException e) {
            return new AuthResult(null, null, AuthStatus.fromError(e));
        }
    }

    @Override
    public void onLoadFinished(Activity activity, Bundle args, Object payload) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        handleCreateAccountResult(authActivity, args, (AuthResult) payload);
    }

    public void handleCreateAccountResult(SharedAuthBaseActivity activity, Bundle args, AuthResult payload) {
         // The payload is null when createAccount caught a DbxException, so the user error passed
         // below is also null in that case.
         final DbxLoginInfoWStatus loginInfo = (DbxLoginInfoWStatus) payload.getPayload();

        SharedAuthBaseActivity.handleAuthResult(activity, payload.getSession(), null, null,
                loginInfo == null ? null : loginInfo.getHttpStatus().getUserError(), payload.getStatus());

        // On success the progress indicator stays shown; only unsuccessful statuses hide it here.
        if (!payload.getStatus().isSuccessful()) {
            hideCreateAccountFrag(activity);
        }
    }

    @Override
    public void onLoadReset(Activity activity) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        // Resetting the load hides the indicator that onLoadStart showed.
        hideCreateAccountFrag(authActivity);
    }

    public void hideCreateAccountFrag(SharedAuthBaseActivity activity) {
        activity.hideProgressFor("frag_create_account");
    }
}
