/*
 * Click handler for the update button on the core-app update page. When an activity was supplied,
 * it calls the activity's openDropboxMarket; with a null activity the click does nothing.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;

class UpdateCoreAppClickListener implements View.OnClickListener {

    final CoreAppUpdateFragment owner;
    final SharedAuthBaseActivity activity;

    UpdateCoreAppClickListener(CoreAppUpdateFragment owner, SharedAuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            activity.openDropboxMarket();
        }
    }
}
