/*
 * Handles the keyboard Done action on the reset-email field by sending the reset email while the
 * fragment is attached and the field is non-empty. It always returns false, so the event is not
 * marked as handled.
 */
package com.dropbox.android_util.auth.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EmailEditorActionListener implements TextView.OnEditorActionListener {

  final ForgotPasswordFragment fragment;

  EmailEditorActionListener(ForgotPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    if (fragment.activity != null) {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        if (fragment.isEmailValid()) {
          fragment.sendResetEmail();
        }
      }
    }
    return false;
  }
}
