/*
 * Handles taps on the preemptive not-enough-space alert like the plain one, logging its own alert
 * type for analytics before opening the account upgrade screen.
 */
package com.dropbox.carousel;

import android.view.View;

import dalnoria.db1150200.analytics.SettingsAlertTapEvent;
import dalnoria.db1150200.analytics.SettingsStickyAlert;

import com.dropbox.carousel.payments.PaymentsActivity;

class PreemptiveNotEnoughSpaceClickListener implements View.OnClickListener {
  final MainActivity activity;

  PreemptiveNotEnoughSpaceClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The preemptive alert type keeps these taps separate from the plain not-enough-space alert in
    // analytics.
    new SettingsAlertTapEvent()
        .setAlertType(SettingsStickyAlert.SETTINGS_STICKY_ALERT_PREEMPTIVE_NOT_ENOUGH_SPACE)
        .submit(activity.getSyncContext());
    activity.startActivity(PaymentsActivity.createUpgradeAccountIntent(activity));
  }
}
