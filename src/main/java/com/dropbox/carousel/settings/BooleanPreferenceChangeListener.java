/*
 * Handles the featured photos notification switch. It logs an analytics event with the new on/off
 * state to the fragment's session, then applies that state to the auth session's featured photos.
 * Returning true lets the preference store the new value.
 */
package com.dropbox.carousel.settings;

import android.preference.Preference;

import dalnoria.db1150200.analytics.SettingsFeaturedPhotosNotificationChangeEvent;

class BooleanPreferenceChangeListener implements Preference.OnPreferenceChangeListener{

  final SettingsFragment fragment;

  BooleanPreferenceChangeListener(SettingsFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object value) {
    final boolean isOn = (Boolean)value;
    new SettingsFeaturedPhotosNotificationChangeEvent()
        .setEnabled(isOn)
        .submit(fragment.getSession());
    fragment.authSession.getFeaturedPhotos().setNotificationsEnabled(isOn);
    return true;
  }
}
