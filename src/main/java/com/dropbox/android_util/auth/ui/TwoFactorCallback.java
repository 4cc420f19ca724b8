/*
 * Verifies a two-factor code as a load, with the progress indicator keyed "frag_two_factor" shown
 * while it runs. verifyTwoFactor sends the token and code to the account client and turns the
 * response into an AuthResult through the controller. handleTwoFactorResult passes the session,
 * user error and status to SharedAuthBaseActivity. The indicator stays up after success and is
 * hidden on failure or when the load resets.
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

class TwoFactorCallback implements ActivityLoadCallbacks {
    /**
     * Set once in the constructor; provides the linked account manager and maps HTTP responses to
     * a status and session.
     */
    private final AuthManager authController;

    @Override
    public void onLoadStart(Activity activity) {
        showTwoFactorFrag((SharedAuthBaseActivity) activity);
    }

    public void showTwoFactorFrag(SharedAuthBaseActivity activity) {
        activity.showProgressFor("frag_two_factor");
    }

    public TwoFactorCallback(AuthManager authController) {
        this.authController = authController;
    }

    @Override
    public Object loadInBackground(Bundle args) {
        return verifyTwoFactor(args);
    }

    /**
     * Reads "token" and "code" from args. SUCCESS resets the session, and a thrown DbxException becomes a
     * result with no session or payload and an error-derived status.
     */
    public AuthResult verifyTwoFactor(Bundle args) {
        Pair<AuthStatus, AuthSession> authInfo;
        DbxLoginInfoWStatus loginInfo;

        try {
            loginInfo = DbxAccountClient.verifyTwoFactor(authController.getLinkedAccountManager(),
                    args.getString("token"),
                    args.getString("code"));
            // No login result is passed, only the login info from the verification response.
            authInfo = authController.handleLoginResponse(loginInfo.getHttpStatus(), null, loginInfo.getLoginInfo());

            if (authInfo.first == AuthStatus.SUCCESS) {
                authInfo.second.reset();
            }

            // Keeping the DbxLoginInfoWStatus as the payload lets the finish step read its HTTP
            // user error.
            return new AuthResult(authInfo.second, loginInfo, authInfo.first);
        }
        catch (DbxException e) {
            return new AuthResult(null, null, AuthStatus.fromError(e));
        }
    }

    @Override
    public void onLoadFinished(Activity activity, Bundle args, Object payload) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        handleTwoFactorResult(authActivity, args, (AuthResult) payload);
    }

    public void handleTwoFactorResult(SharedAuthBaseActivity activity, Bundle args, AuthResult payload) {
        // Null when verification threw, so the user error passed below is null too.
        final DbxLoginInfoWStatus loginInfo = (DbxLoginInfoWStatus) payload.getPayload();

        SharedAuthBaseActivity.handleAuthResult(activity,
                payload.getSession(),
                null,
                null,
                loginInfo == null ? null : loginInfo.getHttpStatus().getUserError(),
                payload.getStatus());

        // Only failures hide the indicator here.
        if (!payload.getStatus().isSuccessful()) {
            hideTwoFactorFrag(activity);
        }
    }

    @Override
    public void onLoadReset(Activity activity) {
        // A reset hides the indicator unconditionally.
        hideTwoFactorFrag((SharedAuthBaseActivity) activity);
    }

    public void hideTwoFactorFrag(SharedAuthBaseActivity activity) {
        activity.hideProgressFor("frag_two_factor");
    }
}
