/*
 * Background thread that carries the arguments of BreakpadInstaller.install and runs one pass of
 * uploadDumps over the dump directory, keeping the file and network work off the thread that
 * called install.
 */
package com.dropbox.breakpad_installer;

import android.content.Context;

final class DumpScanThread extends Thread {
  final Context context;
  final String appName;
  final String appVersion;
  final String userId;
  final String consumerKey;
  final String oauthSecret;
  final String dumpDir;

  DumpScanThread(String name, Context context, String appName, String appVersion, String userId, String consumerKey,
                 String oauthSecret, String dumpDir) {
    super(name);

    this.context = context;
    this.appName = appName;
    this.appVersion = appVersion;
    this.userId = userId;
    this.consumerKey = consumerKey;
    this.oauthSecret = oauthSecret;
    this.dumpDir = dumpDir;
  }

  @Override
  public void run() {
    // Lowers the thread's priority before uploading. The thread ends after that single pass, which
    // includes the 30-second pauses after failed uploads.
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    BreakpadInstaller.uploadDumps(context, appName, appVersion, userId, consumerKey, oauthSecret, dumpDir);
  }
}
