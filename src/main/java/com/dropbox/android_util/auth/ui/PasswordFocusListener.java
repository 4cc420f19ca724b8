/*
 * When the password field gains focus, scrolls the form so the strength label is visible; losing
 * focus does nothing.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class PasswordFocusListener implements android.view.View.OnFocusChangeListener {
  final CreateAccountFragment fragment;

  PasswordFocusListener(CreateAccountFragment fragment) {
    this.fragment = fragment;
  }

  public final void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      fragment.scrollToStrengthLabel();
    }
  }
}
