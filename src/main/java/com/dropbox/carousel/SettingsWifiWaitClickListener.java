/*
 * Handles taps on the waiting-for-wifi sticky alert by logging the tap for analytics and then
 * showing the camera upload network usage dialog.
 */
package com.dropbox.carousel;

import android.view.View;

import dalnoria.db1150200.analytics.SettingsAlertTapEvent;
import dalnoria.db1150200.analytics.SettingsStickyAlert;

import com.dropbox.carousel.settings.CameraUploadNetworkUsageDialog;

class SettingsWifiWaitClickListener implements View.OnClickListener {
  final MainActivity activity;

  SettingsWifiWaitClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    new SettingsAlertTapEvent()
        .setAlertType(SettingsStickyAlert.SETTINGS_STICKY_ALERT_WAITING_FOR_WIFI)
        .submit(activity.getSyncContext());
    // A new dialog fragment is created on every click and shown on the main activity's fragment
    // manager.
    CameraUploadNetworkUsageDialog fragment = new CameraUploadNetworkUsageDialog();
    fragment.showTagged(activity.getSupportFragmentManager());
  }
}
