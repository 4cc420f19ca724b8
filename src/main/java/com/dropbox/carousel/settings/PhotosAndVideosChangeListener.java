/*
 * Maps the video backup switch to a camera upload mode and logs the new state.
 */
package com.dropbox.carousel.settings;

import android.preference.Preference;

import dalnoria.db1150200.analytics.SettingsAutoVideoBackupChangeEvent;

class PhotosAndVideosChangeListener implements Preference.OnPreferenceChangeListener{

  final SettingsFragment fragment;

  PhotosAndVideosChangeListener(SettingsFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    boolean isOn = (Boolean)newValue;
    if (isOn) {
      // On selects photos_and_videos and off selects photos_only. In applyAutomaticBackup,
      // photos_only also downgrades all-cellular network usage to photos-only cellular.
      CameraUploadSettings.applyCameraUploadValue("photos_and_videos", fragment.getHostActivity());
    } else {
      // turn off video
      CameraUploadSettings.applyCameraUploadValue("photos_only", fragment.getHostActivity());
    }
    // The analytics event is sent after the mode has been applied.
    new SettingsAutoVideoBackupChangeEvent().setEnabled(isOn).submit(fragment.getSession());
    return true;
  }
}
