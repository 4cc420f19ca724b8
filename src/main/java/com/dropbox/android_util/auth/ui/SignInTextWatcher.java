/*
 * Attached to both the email and password fields, it rechecks the sign-in button after every edit.
 * Only afterTextChanged acts, running once each edit has been applied.
 */
package com.dropbox.android_util.auth.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SignInTextWatcher implements TextWatcher {
    final SignInFragment fragment;

    SignInTextWatcher(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no action
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no action
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.updateSignInButton();
    }
}
