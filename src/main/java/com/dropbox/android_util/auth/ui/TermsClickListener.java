/*
 * Sends clicks on the terms button to the host activity's terms of service screen.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

final class TermsClickListener implements android.view.View.OnClickListener {
  final CreateAccountFragment fragment;

  TermsClickListener(CreateAccountFragment param) {
    fragment = param;
  }

  public final void onClick(View view) {
    fragment.activity.showTermsOfService();
  }
}
