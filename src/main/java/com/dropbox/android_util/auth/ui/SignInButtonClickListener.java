/*
 * Submits the sign-in form when the button is tapped, but only while the fragment is attached to
 * its activity.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class SignInButtonClickListener implements View.OnClickListener {
    final SignInFragment fragment;

    SignInButtonClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.activity != null) {
            fragment.submitSignIn();
        }
    }
}
