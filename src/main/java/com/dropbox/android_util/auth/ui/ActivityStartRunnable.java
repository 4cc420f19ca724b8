/*
 * Runnable that hides the soft keyboard for the given auth activity and then has that activity
 * route its current auth state.
 */
package com.dropbox.android_util.auth.ui;

import app.util.ViewUtils;

class ActivityStartRunnable implements Runnable {
  final SharedAuthBaseActivity activity;

  ActivityStartRunnable(SharedAuthBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ViewUtils.hideKeyboard(activity);
    activity.routeAuthState();
  }

}
