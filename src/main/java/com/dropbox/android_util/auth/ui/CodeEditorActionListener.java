/*
 * Keyboard action handler for the two-factor code field. When the IME reports Done and the field
 * holds at least one character, it submits the code through TwoFactorFragment; while the fragment
 * has no host, nothing happens.
 */
package com.dropbox.android_util.auth.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CodeEditorActionListener implements TextView.OnEditorActionListener {

    final TwoFactorFragment fragment;

    CodeEditorActionListener(TwoFactorFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView,
                                  int i,
                                  KeyEvent keyEvent) {
        if (fragment.activity != null) {
            if (i == EditorInfo.IME_ACTION_DONE && fragment.hasCode()) {
                fragment.submitCode();
            }
        }

        // Returning false leaves the action unconsumed, so the TextView's default handling for it
        // still runs.
        return false;
    }
}
