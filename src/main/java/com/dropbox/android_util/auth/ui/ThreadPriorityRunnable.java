package com.dropbox.android_util.auth.ui;

import android.os.Process;

/**
 * Unlinks at background priority: removes the shared accounts, then has the activity start over
 * (resetState posts the restart to the main thread).
 */
class ThreadPriorityRunnable implements Runnable {
  final SharedAuthBaseActivity activity;

  ThreadPriorityRunnable(SharedAuthBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    activity.getAuthManager().removeAllAccounts();
    activity.resetState();
  }

}
