/*
 * Fixed sync settings with public final fields: an enabled flag and two SyncFlag values that must
 * be non-null.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

@JniAccessInternal
public final class DbxNotificationSyncStatus {
  public final boolean syncEnabled;
  public final SyncFlag retrieve;
  public final SyncFlag ops;

  /* package */ DbxNotificationSyncStatus(boolean syncEnabled, SyncFlag retrieve, SyncFlag ops) {
    this.syncEnabled = syncEnabled;
    // retrieve is checked before ops, so when both are null the exception names retrieve.
    if (retrieve == null) {
      throw new NullPointerException("retrieve must be non-null.");
    }
    this.retrieve = retrieve;
    if (ops == null) {
      throw new NullPointerException("ops must be non-null.");
    }
    this.ops = ops;
  }
}
