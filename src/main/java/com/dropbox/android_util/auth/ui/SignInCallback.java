/*
 * Performs email and password sign-in as a load, with the progress indicator keyed "frag_sign_in"
 * shown while it runs. signIn calls the account client with the form values and an account type.
 * It then turns the response into a status and session through the controller and returns them
 * with the raw login result. handleSignInResult forwards the session, login result, user error and
 * status to SharedAuthBaseActivity, and hides the indicator only when the status is unsuccessful.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import app.util.ActivityLoadCallbacks;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.android_util.auth.AuthStatus;
import com.dropbox.sync.android.DbxLoginResultWStatus;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxAccountClient;

class SignInCallback implements ActivityLoadCallbacks {
    private final AuthManager authController;

    public SignInCallback(AuthManager authController) {
        this.authController = authController;
    }

    @Override
    public void onLoadStart(Activity activity) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        showSignInFrag(authActivity);
    }

    public void showSignInFrag(SharedAuthBaseActivity activity) {
        activity.showProgressFor("frag_sign_in");
    }

    @Override
    public Object loadInBackground(Bundle args) {
        return signIn(args);
    }

    public AuthResult signIn(Bundle args) {
        Pair<AuthStatus, AuthSession> authInfo;
        DbxLoginResultWStatus loginResult;
        String accountType;

        try {
            // When the link launcher is available an empty account type is sent; otherwise the
            // type "personal" is sent.
            accountType = authController.getLinkLauncher().isAvailable() ? "" : "personal";
            loginResult = DbxAccountClient.login(authController.getLinkedAccountManager(),
                    args.getString("email"),
                    args.getString("password"),
                    accountType);


            // The login result can be null, so its login info is read only when it is present.
            authInfo = authController.handleLoginResponse(loginResult.getHttpStatus(),
                    loginResult.getLoginResult(), loginResult.getLoginResult() == null
                            ? null
                            : loginResult.getLoginResult().getLoginInfo());

            // A SUCCESS status resets the session before it leaves the background step.
            if (authInfo.first == AuthStatus.SUCCESS) {
                authInfo.second.reset();
            }

            // The whole DbxLoginResultWStatus is kept as the payload so the finish step can reach
            // both the login result and the HTTP user error.
            return new AuthResult(authInfo.second, loginResult, authInfo.first);
        }
        catch (DbxException e) {
            // A thrown DbxException yields no session and no payload; the status is derived from the error.
            return new AuthResult(null, null, AuthStatus.fromError(e));
        }
    }

    @Override
    public void onLoadFinished(Activity activity, Bundle args, Object payload) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        handleSignInResult(authActivity, args, (AuthResult) payload);
    }

    public void handleSignInResult(SharedAuthBaseActivity activity, Bundle args, AuthResult payload) {
        // Null when signIn caught a DbxException; the null checks on loginResult below cover that
        // case.
        final DbxLoginResultWStatus loginResult = (DbxLoginResultWStatus) payload.getPayload();

        SharedAuthBaseActivity.handleAuthResult(activity,
                payload.getSession(),
                payload == null ? null : (loginResult == null
                            ? null
                            : loginResult.getLoginResult()),
                null,
                loginResult == null ? null : loginResult.getHttpStatus().getUserError(),
                payload.getStatus());


        // A successful sign-in leaves the spinner running.
        if (!payload.getStatus().isSuccessful()) {
            hideSignInFrag(activity);
        }
    }

    @Override
    public void onLoadReset(Activity activity) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        // Reset hides the indicator that onLoadStart showed.
        hideSignInFrag(authActivity);
    }

    public void hideSignInFrag(SharedAuthBaseActivity activity) {
        activity.hideProgressFor("frag_sign_in");
    }
}
