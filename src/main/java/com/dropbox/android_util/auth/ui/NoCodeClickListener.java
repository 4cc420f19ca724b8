/*
 * Attached only when delivery is SMS. A click passes the checkpoint token from the
 * TwoFactorFragment's arguments to the host's resend screen, and is ignored while the fragment has
 * no host.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class NoCodeClickListener implements View.OnClickListener {

    final TwoFactorFragment fragment;

    NoCodeClickListener(TwoFactorFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.activity != null) {
            fragment.activity.showTwoFactorResend(
                fragment.getArguments().getString("checkpoint_token"));
        }
    }
}
