/*
 * Keeps the verify button's enabled state in step with the code field: after every edit it asks
 * TwoFactorFragment to recheck whether the field is non-empty, and the other two callbacks do
 * nothing.
 */
package com.dropbox.android_util.auth.ui;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {

    final TwoFactorFragment fragment;

    CodeTextWatcher(TwoFactorFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.updateVerifyButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
}
