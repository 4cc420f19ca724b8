/*
 * Signs in with an account already present on the device as a load that shows no progress
 * indicator; the start and reset hooks have empty bodies. The background step fetches the auth
 * state from the link launcher. It passes that state, with the stored account and account info, to
 * the controller and wraps the outcome in an AuthResult. The finish step forwards that result to
 * handleAuthResult.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import app.util.ActivityLoadCallbacks;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.android_util.auth.AuthStatus;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;
import com.dropbox.sync.android.DbxAccountInfo2;

class SharedAccountSignInCallback implements ActivityLoadCallbacks {
    private final Context context;
    private final AuthManager authController;
    /**
     * Set only in the constructor; account and accountInfo are passed unchanged to
     * continueWithAccount.
     */
    private SystemAccountManagerWrapper.SharedAccount account;
    private DbxAccountInfo2 accountInfo;

    public SharedAccountSignInCallback(Context context, AuthManager authController,
                                SystemAccountManagerWrapper.SharedAccount account,
                                DbxAccountInfo2 accountInfo) {
        // Keeps the application context rather than the one passed in, so the load holds no
        // reference to an activity.
        this.context = context.getApplicationContext();
        this.authController = authController;
        this.account = account;
        this.accountInfo = accountInfo;
    }

    @Override
    public Object loadInBackground(Bundle args) {
        return signInWithSharedAccount(args);
    }

    public AuthResult signInWithSharedAccount(Bundle args) {
        Object extras = authController.getLinkLauncher().getAuthState(context);
        // Unlike the other callbacks, this method catches no DbxException; the controller reports
        // the outcome as a status and session pair.
        Pair<AuthStatus, AuthSession> authInfo =
            authController.continueWithAccount(account, accountInfo, extras, true);

        // Only SUCCESS resets the session. The payload slot is null because there is no HTTP
        // response object to keep.
        if (authInfo.first == AuthStatus.SUCCESS) {
            authInfo.second.reset();
        }
        return new AuthResult(authInfo.second, null, authInfo.first);
    }

    @Override
    public void onLoadStart(Activity activity) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        onShowActivity(authActivity);
    }

    /**
     * Empty hook; no progress indicator is shown for this load.
     */
    public void onShowActivity(SharedAuthBaseActivity activity) {
    }

    @Override
    public void onLoadFinished(Activity activity, Bundle args, Object payload) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        handleSharedAccountResult(authActivity, args, (AuthResult) payload);
    }

    public void handleSharedAccountResult(SharedAuthBaseActivity activity, Bundle args, AuthResult payload) {
        // With no payload there is no user error, so only the session and status are forwarded.
        SharedAuthBaseActivity.handleAuthResult(activity, payload.getSession(), null, null, null, payload.getStatus());
    }

    @Override
    public void onLoadReset(Activity activity) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        onHideActivity(authActivity);
    }

    public void onHideActivity(SharedAuthBaseActivity activity) {
    }
}
