/*
 * Lockout screen for READ_EXTERNAL_STORAGE on API 23 and later. It shows steps that point to
 * settings, asks for the permission once on resume, and finishes itself as soon as the permission
 * is held or granted. The permissionRequested flag is saved across recreation, so a recreated
 * screen does not ask again, and Back closes the whole task.
 */
package com.dropbox.android_util.auth.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import app.layout.LayoutIds;
import app.layout.StringIds;
import app.layout.ViewIds;
import app.util.Preconditions;
import app.util.SdkVersion;

/**
 * Shown when the storage permission was denied and the system no longer offers its request
 * dialog.
 *
 * Always finish()s in onResume if the permission is granted.
 */
@TargetApi(23)
public class StoragePermissionLockoutActivity extends AppCompatActivity
     implements ActivityCompat.OnRequestPermissionsResultCallback
{
  private boolean permissionRequested;

  /**
   * Callable only on M or later, which Preconditions checks before the explicit intent is built.
   */
  public static Intent createIntent(Context context) {
    Preconditions.checkTrue(SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M));
    return new Intent(context, StoragePermissionLockoutActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.storage_permission_lockout_activity);

    findViewById(ViewIds.jump_to_settings).setOnClickListener(new SettingsClickListener(this));

    final String jumpToSettings = getString(StringIds.storage_permission_lockout_jump_to_settings);
    final String lockoutSteps =
            getString(StringIds.storage_permission_lockout_step_1, jumpToSettings);
    final TextView userSteps = (TextView)findViewById(ViewIds.storage_permission_lockout_step_1);
    userSteps.setText(Html.fromHtml(lockoutSteps));

    // Restores the flag on recreation; on a fresh start it stays false, so onResume asks once.
    if (savedInstanceState != null) {
      permissionRequested = savedInstanceState.getBoolean("SIS_PERMISSION_REQUESTED", false);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("SIS_PERMISSION_REQUESTED", permissionRequested);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The SDK check short-circuits first, so below M havePermission is false without any call to
    // checkSelfPermission.
    final boolean havePermission = SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M) &&
         ContextCompat.checkSelfPermission(
            this,
            READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    // This is checked on every resume, so coming back from settings with the permission granted
    // closes this activity.
    if (havePermission) {
      finish();
    } else if (!permissionRequested) {
      // Request the permission only once per instance; the flag is kept in the saved state.
      permissionRequested = true;
      ActivityCompat.requestPermissions(
              this, new String[]{READ_EXTERNAL_STORAGE}, 0);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request code 0 matches the only request, the one made in onResume.
    Preconditions.checkTrue(requestCode == 0);

    // A result without any permissions is ignored.
    if (permissions.length == 0) {
      return;
    }
    Preconditions.checkTrue(permissions.length == 1);
    Preconditions.checkTrue(grantResults.length == 1);
    Preconditions.checkTrue(permissions[0].equals(
            READ_EXTERNAL_STORAGE));

    // A denial leaves the activity open with its settings steps, and because permissionRequested
    // stays true this instance does not ask again.
    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      finish();
    }
  }

  /**
   * When the user hits back we finish the whole task, rather than going back to the permission
   * dialog.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean consumed = true;
    // Only the key-up of Back calls finishAffinity and is consumed here. The key-down of Back and
    // all other keys go to super as usual.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      finishAffinity();
    } else {
      consumed = super.dispatchKeyEvent(event);
    }
    return consumed;
  }
}
