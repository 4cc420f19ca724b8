/*
 * Handles taps on the charging-only sticky alert by logging the tap and then showing the battery
 * limit dialog.
 */
package com.dropbox.carousel;

import android.view.View;

import dalnoria.db1150200.analytics.SettingsAlertTapEvent;
import dalnoria.db1150200.analytics.SettingsStickyAlert;

import com.dropbox.carousel.settings.BatteryLimitDialogFragment;

class SettingsChargingOnlyClickListener implements View.OnClickListener {
  final MainActivity activity;

  SettingsChargingOnlyClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Only the alert type differs from the battery daily limit listener; both open the same
    // dialog.
    new SettingsAlertTapEvent()
        .setAlertType(SettingsStickyAlert.SETTINGS_STICKY_ALERT_ONLY_WHEN_CHARING)
        .submit(activity.getSyncContext());
    BatteryLimitDialogFragment fragment = new BatteryLimitDialogFragment();
    fragment.showTagged(activity.getSupportFragmentManager());
  }
}
