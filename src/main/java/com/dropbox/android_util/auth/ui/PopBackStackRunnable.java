/*
 * Runnable that pops the top entry of the activity's support fragment back stack;
 * FragmentManager.popBackStack only queues the pop.
 */
package com.dropbox.android_util.auth.ui;

import android.support.v4.app.FragmentManager;

class PopBackStackRunnable implements Runnable {
  final SharedAuthBaseActivity activity;

  PopBackStackRunnable(SharedAuthBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    FragmentManager fm = activity.getSupportFragmentManager();
    fm.popBackStack();
  }

}
