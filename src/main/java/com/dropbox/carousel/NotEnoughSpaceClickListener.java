/*
 * Handles taps on the not-enough-space sticky alert by logging the tap for analytics and then
 * opening the account upgrade screen.
 */
package com.dropbox.carousel;

import android.view.View;

import dalnoria.db1150200.analytics.SettingsAlertTapEvent;
import dalnoria.db1150200.analytics.SettingsStickyAlert;

import com.dropbox.carousel.payments.PaymentsActivity;

class NotEnoughSpaceClickListener implements View.OnClickListener {
  final MainActivity activity;

  NotEnoughSpaceClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The event is submitted before the upgrade screen starts, tagged with this alert's type.
    new SettingsAlertTapEvent()
        .setAlertType(SettingsStickyAlert.SETTINGS_STICKY_ALERT_NOT_ENOUGH_SPACE)
        .submit(activity.getSyncContext());
    activity.startActivity(PaymentsActivity.createUpgradeAccountIntent(activity));
  }
}
