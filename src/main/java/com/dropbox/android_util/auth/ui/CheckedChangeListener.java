package com.dropbox.android_util.auth.ui;

import android.Manifest;
import android.os.Build;
import android.widget.CompoundButton;

import app.util.Preconditions;
import app.util.SdkVersion;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final StoragePermissionController controller;

  CheckedChangeListener(StoragePermissionController controller) {
    this.controller = controller;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Preconditions.checkTrue(SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M));
    // Re-reads the system first, so permissionGranted is current before deciding whether to
    // request.
    controller.refreshFromSystem(true);

    // This can be triggered by user tapping the checkbox, OR by code setting the checkbox.
    // Only request the permission when the user checks the box.
    if (buttonView.isPressed() && isChecked && !controller.permissionGranted) {
      // Requested through the fragment, so the result reaches its onRequestPermissionsResult,
      // which must forward it to the controller.
      controller.fragment.requestPermissions(
              new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
              controller.requestCode);
    }
  }
}
