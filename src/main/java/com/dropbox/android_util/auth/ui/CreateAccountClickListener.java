/*
 * Click handler for the create-account button: it asks the host activity to show account creation,
 * and does nothing once the fragment is detached.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class CreateAccountClickListener implements View.OnClickListener {
  final NoAccountsFragment fragment;

  CreateAccountClickListener(NoAccountsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.activity != null) {
      fragment.activity.showCreateAccount();
    }
  }

}
