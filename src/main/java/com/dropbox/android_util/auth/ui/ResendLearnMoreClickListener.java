/*
 * Click handler for the learn-more view on the resend screen, which opens two-factor help through
 * the TwoFactorResendFragment's host activity.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class ResendLearnMoreClickListener implements View.OnClickListener {

    final TwoFactorResendFragment fragment;

    ResendLearnMoreClickListener(TwoFactorResendFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showTwoFactorHelp();
    }
}
