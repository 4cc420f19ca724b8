/*
 * Asks the server to resend a two-factor code as a load, showing the progress indicator keyed
 * "frag_two_factor_resend" meanwhile. The background step wraps the HTTP status and the auth
 * status derived from it in an AuthPayload. onLoadFinished hides the indicator and forwards only
 * that status and the user error to handleAuthResult. Unlike the sign-in callbacks, this one hides
 * the indicator whatever the outcome.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import app.util.ActivityLoadCallbacks;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.auth.AuthStatus;
import com.dropbox.sync.android.DbxHttpStatus;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxAccountClient;

class ResendTwoFactorCallback implements ActivityLoadCallbacks {
    private final AuthManager authController;
    private final Handler handler;

    public ResendTwoFactorCallback(AuthManager authController, Handler handler) {
        this.authController = authController;
        this.handler = handler;
    }

    @Override
    public void onLoadStart(Activity activity) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        showTwoFactorResendFrag(authActivity);
    }

    public void showTwoFactorResendFrag(SharedAuthBaseActivity activity) {
        activity.showProgressFor("frag_two_factor_resend");
    }

    @Override
    public Object loadInBackground(Bundle args) {
        return resendTwoFactorCode(args);
    }

    /**
     * Pairs the HTTP status with the status the controller derives from it. On a DbxException failure the
     * HTTP status is null and the auth status comes from the error.
     */
    public AuthPayload resendTwoFactorCode(Bundle args) {
        DbxHttpStatus httpStatus;
        AuthPayload authPayload;

        try {
            httpStatus = DbxAccountClient.resendTwoFactorCode(authController.getLinkedAccountManager(),
                    args.getString("token"));
            // getResendStatus maps the HTTP status to an AuthStatus, and AuthPayload keeps both so
            // the user error can be recovered in the finish step.
            authPayload = new AuthPayload(httpStatus, authController.getResendStatus(httpStatus));
        }
        catch (DbxException e) {
            authPayload = new AuthPayload(null, AuthStatus.fromError(e));
        }

        return authPayload;
    }

    @Override
    public void onLoadFinished(Activity activity, Bundle args, Object payload) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        handleResendResult(authActivity, args, (AuthPayload) payload);
    }

    public void handleResendResult(final SharedAuthBaseActivity activity, Bundle args, final AuthPayload payload) {
        // making sure we hide the "send again" fragment
        activity.hideProgressFor("frag_two_factor_resend");

        // Session, login result and the fourth argument are null since a resend carries none of
        // them; the user error is read only when an HTTP status was received.
        SharedAuthBaseActivity.handleAuthResult(activity,
                null, null, null,
                payload.getValue() == null ? null : ((DbxHttpStatus) payload.getValue()).getUserError(),
                payload.getStatus());
    }

    @Override
    public void onLoadReset(Activity activity) {
        // Reset hides the indicator, matching onLoadStart.
        hideTwoFactorResendFrag((SharedAuthBaseActivity) activity);
    }

    public void hideTwoFactorResendFrag(SharedAuthBaseActivity activity) {
        activity.hideProgressFor("frag_two_factor_resend");
    }
}
