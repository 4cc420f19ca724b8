/*
 * Keeps the sign-in button's enabled state in step with the password field: after every edit it
 * asks PersonalSignInFragment to recheck whether the field is non-empty, and the other two
 * callbacks do nothing.
 */
package com.dropbox.android_util.auth.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {

    final PersonalSignInFragment fragment;

    PasswordTextWatcher(PersonalSignInFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.updateSignInButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
}
