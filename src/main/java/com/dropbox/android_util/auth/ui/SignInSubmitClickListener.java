/*
 * Sign-in button handler that submits the email and the typed password through
 * PersonalSignInFragment, and does nothing while the fragment has no host activity.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class SignInSubmitClickListener implements View.OnClickListener {

    final PersonalSignInFragment fragment;

    SignInSubmitClickListener(PersonalSignInFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.activity != null) {
            fragment.submitSignIn();
        }
    }
}
