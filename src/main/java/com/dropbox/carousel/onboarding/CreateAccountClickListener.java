/*
 * Click listener built by NoAccountsFragment.bindContent with the fragment and its host auth
 * activity. It keeps no state, so every tap makes the same call on that activity.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;

/**
 * Forwards a tap on the create-account button to the activity's showCreateAccount().
 */
class CreateAccountClickListener implements View.OnClickListener {
    final NoAccountsFragment owner;
    final SharedAuthBaseActivity activity;

    CreateAccountClickListener(NoAccountsFragment owner, SharedAuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCreateAccount();
    }
}
