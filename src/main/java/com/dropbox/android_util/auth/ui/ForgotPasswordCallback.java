/*
 * Runs a password reset for the email fixed at construction as a load, with the progress indicator
 * keyed "frag_forgot_password" shown while it runs. The background step returns either null or the
 * caught DbxException. onLoadFinished turns a null into the reset-success screen and an exception
 * into an error dialog. Reset hides the indicator as well.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import app.layout.StringIds;
import app.util.ActivityLoadCallbacks;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxAccountClient;

class ForgotPasswordCallback implements ActivityLoadCallbacks {
    private final AuthManager authController;
    /**
     * Captured once at construction; the reset call and the success screen both use this value,
     * never anything from the load arguments.
     */
    private final String email;
    private final Handler handler;

    public ForgotPasswordCallback(AuthManager authController, String email, Handler handler) {
        this.email = email;
        this.authController = authController;
        this.handler = handler;
    }

    @Override
    public void onLoadStart(Activity activity) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        showForgotPasswordFrag(authActivity);
    }

    public void showForgotPasswordFrag(SharedAuthBaseActivity activity) {
        activity.showProgressFor("frag_forgot_password");
    }

    @Override
    public Object loadInBackground(Bundle args) {
        return resetPassword(args);
    }

    /**
     * Returns null on success and the caught DbxException on failure. Because this is the loader payload,
     * null means success downstream. args are not read.
     */
    public DbxException resetPassword(Bundle args) {
        DbxException dbxException = null;

        try {
            // Any DbxException is caught so the load completes normally and the failure reaches
            // onLoadFinished as the payload instead of propagating.
            DbxAccountClient.resetPassword(authController.getLinkedAccountManager(), email);
        }
        catch (DbxException e) {
            dbxException = e;
        }

        return dbxException;
    }

    @Override
    public void onLoadFinished(Activity activity, Bundle args, Object payload) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        handleResetPasswordResult(authActivity, args, (DbxException) payload);
    }

    public void handleResetPasswordResult(final SharedAuthBaseActivity activity, Bundle args, final DbxException dbxException) {
        // the "forgot password" fragment is always hidden
        activity.hideProgressFor("frag_forgot_password");

        if (dbxException == null) {
            // showResetPasswordSuccess receives the same email that the reset request used.
            activity.showResetPasswordSuccess(email);
        }
        else {
            // on error, display the error dialog for whatever went wrong
            final int messageId;
            // Network failures get their own message, and every other DbxException falls back to
            // the unknown-error string. Both are shown under the password-reset title with an OK
            // button.
            if (SharedAuthBaseActivity.isNetworkError(dbxException)) {
                messageId = StringIds.error_network_error;
            }
            else {
                messageId = StringIds.error_unknown;
            }

            activity.showMessageDialog(StringIds.error_pw_reset, messageId, StringIds.ok);
        }
    }

    @Override
    public void onLoadReset(Activity activity) {
        final SharedAuthBaseActivity authActivity = (SharedAuthBaseActivity) activity;
        // Reset hides the same indicator that onLoadStart showed.
        hideForgotPasswordFrag(authActivity);
    }

    public void hideForgotPasswordFrag(SharedAuthBaseActivity activity) {
        activity.hideProgressFor("frag_forgot_password");
    }
}
