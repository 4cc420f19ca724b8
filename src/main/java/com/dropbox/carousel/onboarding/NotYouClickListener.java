/*
 * Click handler for the "not you" button on the continue-as page. It ignores the offered account
 * and opens the activity's sign-in screen.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;

class NotYouClickListener implements View.OnClickListener {

    final ContinueAsFragment owner;
    final SharedAuthBaseActivity activity;

    NotYouClickListener(ContinueAsFragment owner, SharedAuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSignIn();
    }
}
