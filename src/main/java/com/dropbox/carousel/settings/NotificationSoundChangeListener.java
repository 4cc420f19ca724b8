/*
 * When a notification sound is picked, this logs an analytics event, refreshes the ringtone
 * summary, and stores the chosen URI string under the notification sound key in the notifications
 * namespace.
 */
package com.dropbox.carousel.settings;

import android.app.Activity;
import android.preference.Preference;

import dalnoria.db1150200.analytics.SettingsNotificationsSoundChangedEvent;

class NotificationSoundChangeListener implements Preference.OnPreferenceChangeListener{

  final SettingsFragment fragment;

  NotificationSoundChangeListener(SettingsFragment fragmetn){
    this.fragment = fragmetn;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    new SettingsNotificationsSoundChangedEvent().submit(fragment.getSession());
    String soundUri = (String)newValue;
    final Activity activity = fragment.getActivity();
    if (activity != null) {
      // The summary is refreshed only while the fragment is attached.
      fragment.updateRingtoneSummary(activity, preference, soundUri);
    }
    // The value is stored even when the fragment is detached. writeParameter skips the write if
    // the same URI is already stored.
    CameraUploadSettings.writeParameter("notifications", fragment.notificationSoundKey, soundUri, fragment.authSession.getCollectionsManager());
    return true;
  }

}
