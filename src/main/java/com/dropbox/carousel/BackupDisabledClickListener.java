/*
 * Handles taps on the backup-disabled sticky alert by logging which alert was tapped and then
 * showing the automatic backup dialog on the main activity's fragment manager.
 */
package com.dropbox.carousel;

import android.view.View;

import dalnoria.db1150200.analytics.SettingsAlertTapEvent;
import dalnoria.db1150200.analytics.SettingsStickyAlert;

import com.dropbox.carousel.settings.AutomaticBackupDialogFragment;

class BackupDisabledClickListener implements View.OnClickListener {
  final MainActivity activity;

  BackupDisabledClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The tap is submitted before the dialog is shown, so it is counted even if showing fails.
    new SettingsAlertTapEvent()
        .setAlertType(SettingsStickyAlert.SETTINGS_STICKY_ALERT_BACKUP_DISABLED)
        .submit(activity.getSyncContext());
    AutomaticBackupDialogFragment fragment = AutomaticBackupDialogFragment.newInstance();
    fragment.showTagged(activity.getSupportFragmentManager());
  }
}
