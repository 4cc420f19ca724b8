/*
 * Opens the forgot-password flow with the text currently in the sign-in email field as its first
 * argument.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final SignInFragment fragment;

    ForgotPasswordClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showForgotPassword(fragment.emailView.getText().toString(), false);
    }
}
