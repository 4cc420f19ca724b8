/*
 * Resend button handler that hands the checkpoint token from the TwoFactorResendFragment's
 * arguments to the host activity's resendTwoFactorCode, and is ignored while the fragment has no
 * host.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {

    final TwoFactorResendFragment fragment;

    ResendCodeClickListener(TwoFactorResendFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.activity != null) {
            fragment.activity.resendTwoFactorCode(
                fragment.getArguments().getString("checkpoint_token"));
        }
    }
}
