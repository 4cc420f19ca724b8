/*
 * When the vibration switch changes, this logs the new state and persists it in the notifications
 * namespace.
 */
package com.dropbox.carousel.settings;

import android.preference.Preference;

import dalnoria.db1150200.analytics.SettingsNotificationsVibrationChangeEvent;

class NotificationVibrationChangeListener implements Preference.OnPreferenceChangeListener{

  final SettingsFragment fragment;

  NotificationVibrationChangeListener(SettingsFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    new SettingsNotificationsVibrationChangeEvent().setEnabled(((Boolean)newValue).booleanValue())
            .submit(fragment.getSession());
    // The boolean is stored as the text "true" or "false" through booleanToString. These are the
    // only two values CameraUploadSettings.isVibrationEnabled accepts when reading it back.
    CameraUploadSettings.writeParameter("notifications",
            fragment.notificationVibrateKey,
                    CameraUploadSettings.booleanToString(((Boolean) newValue).booleanValue()),
                    fragment.authSession.getCollectionsManager());
    return true;
  }
}
