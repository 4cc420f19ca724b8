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
    activity.showProgress();
    // Retries linking with whichever account the activity currently has selected.
    activity.startLinkWithAccount(activity.getSelectedAccount(), null);
  }
}
