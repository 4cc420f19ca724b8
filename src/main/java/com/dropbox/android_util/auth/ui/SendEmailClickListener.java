/*
 * Sends the reset email when the send button is tapped, but only while the fragment still has its
 * host activity attached.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class SendEmailClickListener implements View.OnClickListener {

  final ForgotPasswordFragment fragment;

  SendEmailClickListener(ForgotPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    if (null != fragment.activity) {
      fragment.sendResetEmail();
    }
  }
}
