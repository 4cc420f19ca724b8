/*
 * Submits sign-in from the password field's keyboard Done action, but only when the form is valid.
 */
package com.dropbox.android_util.auth.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SignInEditorActionListener implements TextView.OnEditorActionListener {
    final SignInFragment fragment;

    SignInEditorActionListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (fragment.activity == null) {
            return false;
        }

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (fragment.isFormValid()) {
                fragment.submitSignIn();
            }
        }

        // Returning false on every path leaves the action unconsumed, so the editor's default
        // handling still runs.
        return false;
    }
}
