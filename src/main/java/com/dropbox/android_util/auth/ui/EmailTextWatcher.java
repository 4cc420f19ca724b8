/*
 * Re-evaluates the send button after every edit of the email field, so the button is enabled
 * exactly when the field is non-empty. The before and during callbacks do nothing.
 */
package com.dropbox.android_util.auth.ui;

import android.text.Editable;
import android.text.TextWatcher;

class EmailTextWatcher implements TextWatcher {

  final ForgotPasswordFragment fragment;

  EmailTextWatcher(ForgotPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    fragment.updateSendButton();
  }
}
