/*
 * Handles the create-account button. With the terms box ticked it passes the four field values to
 * the host activity's createAccount; otherwise it asks the host to show that terms are required.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;
import android.widget.CheckBox;

class CreateAccountSubmitClickListener implements android.view.View.OnClickListener {
  final CreateAccountFragment fragment;
  final CheckBox checkBox;

  CreateAccountSubmitClickListener(CreateAccountFragment fragment, CheckBox param) {
    this.fragment = fragment;
    checkBox = param;
  }

  public final void onClick(View view) {
    // Does nothing once the fragment has detached.
    if (fragment.activity != null) {
      if (checkBox.isChecked())
        fragment.activity.createAccount(fragment.firstNameField.getText().toString(),
                                fragment.lastNameField.getText().toString(),
                                fragment.emailField.getText().toString(),
                                fragment.getPassword());
      else
        fragment.activity.showTermsRequired();
    }
  }
}
