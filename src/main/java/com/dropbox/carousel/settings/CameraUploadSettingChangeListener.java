/*
 * Handles changes to the battery limit and upload network usage list preferences. It picks the
 * matching CameraUploadSettings apply method by the changed preference's key. It then refreshes
 * the list summary for the key given at construction and returns true so the preference keeps the
 * new value.
 */
package com.dropbox.carousel.settings;

import android.preference.Preference;

import app.util.Preconditions;

import com.dropbox.carousel.base.CarouselBaseUserActivity;

class CameraUploadSettingChangeListener implements Preference.OnPreferenceChangeListener {

  final String settingKey;
  final SettingsFragment fragment;

  CameraUploadSettingChangeListener(SettingsFragment fragment, String key){
    this.fragment = fragment;
    this.settingKey = key;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    String newSetting = (String) newValue;
    CarouselBaseUserActivity activity =
        (CarouselBaseUserActivity)fragment.getActivity();
    // With no attached activity nothing is applied, but the summary is still updated and the
    // change is still accepted.
    if (activity != null) {
      String key = preference.getKey();
      if (key.equals(fragment.batteryLimitKey)) {
        CameraUploadSettings.applyBatteryUsage(newSetting, activity);
      } else if (key.equals(fragment.cuUploadKey)) {
        CameraUploadSettings.applyDataUsage(newSetting, activity);
      } else {
        Preconditions.unreachable();
      }
    }

    // The summary uses the constructor's settingKey rather than preference.getKey(), so each
    // instance must be built with the key of the preference it is attached to.
    fragment.updateListSummary(settingKey, newSetting);

    return true;
  }
}
