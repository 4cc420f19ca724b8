/*
 * Handles taps on the waiting-for-connection sticky alert by logging the tap for analytics and
 * then showing the camera upload connection dialog.
 */
package com.dropbox.carousel;

import android.view.View;

import dalnoria.db1150200.analytics.SettingsAlertTapEvent;
import dalnoria.db1150200.analytics.SettingsStickyAlert;

import com.dropbox.carousel.settings.CameraUploadSettings;

class SettingsConnectionWaitClickListener implements View.OnClickListener {
  final MainActivity activity;

  SettingsConnectionWaitClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    new SettingsAlertTapEvent()
        .setAlertType(SettingsStickyAlert.SETTINGS_STICKY_ALERT_WAITING_FOR_CONNECTION)
        .submit(activity.getSyncContext());
    // The dialog is shown through a static helper that takes the activity itself.
    CameraUploadSettings.showWaitingForConnectionDialog(activity);
  }
}
