/*
 * Rechecks password strength and scrolls to the strength label on each change to the password
 * text; the before and after callbacks are empty, so only onTextChanged does any work.
 */
package com.dropbox.android_util.auth.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordStrengthTextWatcher implements TextWatcher{
  final CreateAccountFragment fragment;

  PasswordStrengthTextWatcher(CreateAccountFragment param){
    fragment = param;
  }

  public final void afterTextChanged(Editable editable){
  }

  public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k){
  }

  /**
   * Runs on every keystroke; scrolling keeps the label visible as it appears.
   */
  public final void onTextChanged(CharSequence charsequence, int i, int j, int k){
    fragment.checkPasswordStrength2();
    fragment.scrollToStrengthLabel();
  }
}
