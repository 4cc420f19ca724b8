/*
 * Retries linking: hides the keyboard, shows the "frag_continue_as" progress, then links whichever
 * account the activity has selected.
 */
package com.dropbox.android_util.auth.ui;

import app.util.ViewUtils;

class RetryAuthRunnable implements Runnable {
  final SharedAuthBaseActivity activity;

  RetryAuthRunnable(SharedAuthBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ViewUtils.hideKeyboard(activity);
    activity.showProgressFor("frag_continue_as");
    activity.linkAccount(activity.getSelectedAccount());
  }
}
