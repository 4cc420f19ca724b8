/*
 * Re-checks the create-account submit button after every edit to a form field; only the
 * after-change callback does anything.
 */
package com.dropbox.android_util.auth.ui;

import android.text.Editable;
import android.text.TextWatcher;

class FormTextWatcher implements TextWatcher {
  final CreateAccountFragment fragment;

  FormTextWatcher(CreateAccountFragment param) {
    fragment = param;
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  /**
   * Runs after the text is final, so the length checks see the new value.
   */
  public final void afterTextChanged(Editable s) {
    fragment.updateSubmitButton();
  }
}
