/*
 * Handles taps on the verify-email sticky alert by logging the tap for analytics and then opening
 * the email verification screen.
 */
package com.dropbox.carousel;

import android.view.View;

import dalnoria.db1150200.analytics.SettingsAlertTapEvent;
import dalnoria.db1150200.analytics.SettingsStickyAlert;

import com.dropbox.carousel.sharing.VerifyEmailActivity;

class VerifyEmailClickListener implements View.OnClickListener {
  final MainActivity activity;

  VerifyEmailClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    new SettingsAlertTapEvent()
        .setAlertType(SettingsStickyAlert.SETTINGS_STICKY_ALERT_VERIFY_EMAIL)
        .submit(activity.getSyncContext());
    // The verification screen is titled with the verify-to-share string.
    activity.startActivity(VerifyEmailActivity.createIntent(activity,
        R.string.verify_email_to_share_title));
  }
}
