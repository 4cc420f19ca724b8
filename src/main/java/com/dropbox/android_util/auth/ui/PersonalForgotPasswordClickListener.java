/*
 * Opens the forgot-password screen for the email captured when the listener was built, passing
 * true as the second argument of the host activity's showForgotPassword.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class PersonalForgotPasswordClickListener implements View.OnClickListener {

    final PersonalSignInFragment parentFragment;
    final String email;

    PersonalForgotPasswordClickListener(PersonalSignInFragment parentFragment,
                                String email) {
        this.parentFragment = parentFragment;
        this.email = email;
    }

    @Override
    public void onClick(View view) {
        parentFragment.activity.showForgotPassword(email, true);
    }
}
