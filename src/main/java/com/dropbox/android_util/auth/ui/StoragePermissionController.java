package com.dropbox.android_util.auth.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.util.Preconditions;
import app.util.SdkVersion;

/**
 * Manages the "Storage" permission checkbox.
 *
 * The method {@link #refresh()} re-reads the permission state from the system.
 *
 * The method {@link #onRequestPermissionsResult(int, String[], int[])} must be called directly
 * from the similar method in the parent Fragment.
 *
 * The {@code PermissionStateCallback} is notified when the permission state changes.
 */
@TargetApi(Build.VERSION_CODES.M)
public class StoragePermissionController {

  final Fragment fragment;
  final int requestCode;
  /**
   * Last state applied to the checkbox; new reads are compared with it to detect changes.
   */
  boolean permissionGranted;
  private final PermissionStateCallback callback;
  private final CheckBox checkBox;
  private final CompoundButton.OnCheckedChangeListener checkedListener;

  public StoragePermissionController(Fragment fragment,
                                     PermissionStateCallback callback,
                                     CheckBox checkBox,
                                     int requestCode)
  {
    this.checkedListener = new CheckedChangeListener(this);
    this.fragment = fragment;
    this.callback = callback;
    this.checkBox = checkBox;
    this.requestCode =requestCode;
    if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M)) {
      // The listener is attached only on API 23 and above, where CheckedChangeListener asserts it
      // runs.
      this.checkBox.setVisibility(View.VISIBLE);
      this.checkBox.setOnCheckedChangeListener(checkedListener);
    } else {
      this.checkBox.setVisibility(View.GONE);
    }
    // The first read does not notify; the callback only hears about later changes.
    refreshFromSystem(false);
  }

  /**
   * Check for an external update of the permission state and notify the callback on changes.
   */
  public void refresh() {
    refreshFromSystem(true);
  }

  public void onRequestPermissionsResult(int localRequestCode,
                                         String permissions[],
                                         int[] grantResults)
  {
    // Results for other request codes belong to the host fragment and are ignored.
    if (localRequestCode != requestCode) {
      return;
    }
    // An interrupted request delivers empty arrays and is ignored.
    if (permissions.length == 0 || grantResults.length == 0) {
      return;
    }
    Preconditions.checkTrue(permissions.length == 1);
    Preconditions.checkTrue(permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE));
    // Expects exactly one grant result for the single permission requested.
    final boolean newState = grantResults[0] == PackageManager.PERMISSION_GRANTED;
    applyGrantState(newState, true);

    // When no rationale should be shown the system will not ask again.
    // In that case, open a separate activity that explains to the user the situation.
    final boolean neverAskAgain =
            !fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
    // After a grant the rationale check is also false. The lockout activity then starts and
    // finishes itself in onResume because the permission is held.
    if (neverAskAgain) {
      final Context ctx = fragment.getContext();
      ctx.startActivity(StoragePermissionLockoutActivity.createIntent(ctx));
    }
  }

  public boolean isPermissionGranted() {
    return permissionGranted;
  }

  /**
   * false is passed only for the constructor's first read.
   */
  final void refreshFromSystem(boolean notifyForChanges) {
    // Before runtime permissions the permission always counts as granted.
    final boolean newState = (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M)
            ? ContextCompat.checkSelfPermission(fragment.getActivity(),
                                             Manifest.permission.READ_EXTERNAL_STORAGE)
            : PackageManager.PERMISSION_GRANTED)
            == PackageManager.PERMISSION_GRANTED;
    applyGrantState(newState, notifyForChanges);
  }

  private void applyGrantState(boolean newState, boolean notifyForChanges) {
    final boolean oldGrantState = permissionGranted;
    // Assigned before setChecked, because setChecked can fire CheckedChangeListener, which
    // re-reads the system. With the field already current, that nested pass sees no change and
    // does not notify a second time.
    permissionGranted = newState;

    // Lock the checkbox once the permission is granted.
    checkBox.setChecked(permissionGranted);
    checkBox.setEnabled(!permissionGranted);

    if (notifyForChanges && oldGrantState != permissionGranted) {
      callback.onPermissionStateChanged();
    }
  }
}
