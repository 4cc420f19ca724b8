package com.dropbox.android_util.auth.ui;

import android.os.Process;

/**
 * Preloads the auth manager at background priority, then notifies the activity. onPreloadFinished
 * runs on this same thread.
 */
class ThreadPriorityRunnable implements Runnable {
  final SharedAuthBaseActivity activity;

  ThreadPriorityRunnable(SharedAuthBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    activity.getAuthManager().preload();
    activity.onPreloadFinished();
  }

}
