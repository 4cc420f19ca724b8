/*
 * Click handler for the learn-more button on the unpaired-account page; each click asks the
 * activity to show its personal help.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;

class LearnMoreClickListener implements View.OnClickListener {

    final UnpairedDfbFragment owner;
    final SharedAuthBaseActivity activity;

    LearnMoreClickListener(UnpairedDfbFragment owner, SharedAuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No null check is made, so the activity passed in must be non-null.
        activity.showPersonalHelp();
    }
}
