/*
 * Click handler for the "not you" button on the unpaired-account page. Like NotYouClickListener,
 * it ignores the shown account and opens the activity's sign-in screen.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;

class NotYouDfbClickListener implements View.OnClickListener {

    final UnpairedDfbFragment owner;
    final SharedAuthBaseActivity activity;

    NotYouDfbClickListener(UnpairedDfbFragment owner, SharedAuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSignIn();
    }
}
