package com.dropbox.android_util.auth.ui;

/**
 * Notified when the state of the storage permission changes.
 */
public interface PermissionStateCallback {
  /**
   * Not called for the controller's first read, only for later changes.
   */
  void onPermissionStateChanged();
}
