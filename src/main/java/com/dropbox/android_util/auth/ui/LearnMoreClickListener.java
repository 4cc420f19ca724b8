/*
 * Click handler for the learn-more view on the two-factor screen, which opens two-factor help
 * through the TwoFactorFragment's host activity.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class LearnMoreClickListener implements View.OnClickListener {

    final TwoFactorFragment fragment;

    LearnMoreClickListener(TwoFactorFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showTwoFactorHelp();
    }
}
