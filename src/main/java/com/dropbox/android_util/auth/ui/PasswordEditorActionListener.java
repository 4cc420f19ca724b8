/*
 * Keyboard action handler for the password field. When the IME reports Done and the field is
 * non-empty, it submits the sign-in through PersonalSignInFragment; while the fragment has no
 * host, nothing happens.
 */
package com.dropbox.android_util.auth.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorActionListener
    implements TextView.OnEditorActionListener {

    final PersonalSignInFragment fragment;

    PasswordEditorActionListener(PersonalSignInFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView,
                                  int i,
                                  KeyEvent keyEvent) {
        if (fragment.activity != null) {
            if (i == EditorInfo.IME_ACTION_DONE && fragment.hasPassword()) {
                // All inputs are valid
                fragment.submitSignIn();
            }
        }

        // Returning false leaves the action unconsumed, so the TextView's default handling for it
        // still runs.
        return false;
    }
}
