/*
 * Handles taps on the battery daily limit sticky alert by logging the tap for analytics and then
 * showing the battery limit dialog.
 */
package com.dropbox.carousel;

import android.view.View;

import dalnoria.db1150200.analytics.SettingsAlertTapEvent;
import dalnoria.db1150200.analytics.SettingsStickyAlert;

import com.dropbox.carousel.settings.BatteryLimitDialogFragment;

class SettingsBatteryDailyLimitClickListener implements View.OnClickListener {
  final MainActivity activity;

  SettingsBatteryDailyLimitClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    new SettingsAlertTapEvent()
        .setAlertType(SettingsStickyAlert.SETTINGS_STICKY_ALERT_BATTERY_DAILY_LIMIT)
        .submit(activity.getSyncContext());
    // A new dialog fragment is created on every click and shown on the main activity's fragment
    // manager.
    BatteryLimitDialogFragment fragment = new BatteryLimitDialogFragment();
    fragment.showTagged(activity.getSupportFragmentManager());
  }
}
