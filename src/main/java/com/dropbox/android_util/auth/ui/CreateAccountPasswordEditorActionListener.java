/*
 * Lets the Done key of the password field submit the create-account form while the fragment is
 * attached, the terms box is checked and the form is valid; otherwise the key does nothing here.
 */
package com.dropbox.android_util.auth.ui;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

class CreateAccountPasswordEditorActionListener implements android.widget.TextView.OnEditorActionListener {
  final CreateAccountFragment fragment;
  final CheckBox checkBox;

  CreateAccountPasswordEditorActionListener(CreateAccountFragment param, CheckBox checkBox1) {
    fragment = param;
    checkBox = checkBox1;
  }

  /**
   * 6 is IME_ACTION_DONE. Returning false still lets the default editor action run.
   */
  public final boolean onEditorAction(TextView view, int i, KeyEvent event) {
    if (fragment.activity != null && i == 6 && checkBox.isChecked() && fragment.isFormValid())
      fragment.submitForm();
    return false;
  }
}
