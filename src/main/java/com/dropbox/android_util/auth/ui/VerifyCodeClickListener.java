/*
 * Verify button handler that submits the typed code and checkpoint token through
 * TwoFactorFragment, and is ignored while the fragment has no host.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class VerifyCodeClickListener implements View.OnClickListener {

    final TwoFactorFragment fragment;

    VerifyCodeClickListener(TwoFactorFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.activity != null) {
            fragment.submitCode();
        }
    }
}
