package com.dropbox.carousel.onboarding;

import android.view.View;

import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;

/**
 * Forwards a tap on the login button to the activity's showSignIn().
 */
class LoginClickListener implements View.OnClickListener {
    final NoAccountsFragment owner;
    final SharedAuthBaseActivity activity;

    LoginClickListener(NoAccountsFragment owner, SharedAuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSignIn();
    }
}
