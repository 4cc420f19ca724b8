/*
 * Handles taps on the low battery sticky alert by logging the tap for analytics and then showing
 * the recharge battery dialog.
 */
package com.dropbox.carousel;

import android.view.View;

import dalnoria.db1150200.analytics.SettingsAlertTapEvent;
import dalnoria.db1150200.analytics.SettingsStickyAlert;

import com.dropbox.carousel.settings.CameraUploadSettings;

class SettingsLowBatteryClickListener implements View.OnClickListener {
  final MainActivity activity;

  SettingsLowBatteryClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    new SettingsAlertTapEvent()
        .setAlertType(SettingsStickyAlert.SETTINGS_STICKY_ALERT_LOW_BATTERY)
        .submit(activity.getSyncContext());
    // Shown through a static helper that takes the activity rather than a fragment manager.
    CameraUploadSettings.showRechargeBatteryDialog(activity);
  }
}
