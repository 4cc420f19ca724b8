/*
 * Maps the photo backup switch to a camera upload mode, photos_only or no_backup, and logs the new
 * state.
 */
package com.dropbox.carousel.settings;

import android.preference.Preference;
import android.preference.SwitchPreference;

import dalnoria.db1150200.analytics.SettingsAutoPhotoBackupChangeEvent;

class PhotosOnlyChangeListener implements Preference.OnPreferenceChangeListener{


  final SettingsFragment fragment;

  PhotosOnlyChangeListener(SettingsFragment fragment){
    this.fragment = fragment;
  }
  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    boolean isOn = (Boolean)newValue;
    if (isOn) {
      CameraUploadSettings.applyCameraUploadValue("photos_only", fragment.getHostActivity());
    } else {
      // turn it all off!
      CameraUploadSettings.applyCameraUploadValue("no_backup", fragment.getHostActivity());
      // Turning photo backup off also unchecks the video switch, since no_backup covers both.
      // setChecked does not call the video switch's change listener, so no second mode is written.
      // The video switch must exist on this screen for this cast and call to work.
      SwitchPreference preferencePhotosAndVideos = (SwitchPreference) fragment.findPreference(fragment.cuAutoBackupVideosKey);
      preferencePhotosAndVideos.setChecked(false);
    }
    new SettingsAutoPhotoBackupChangeEvent().setEnabled(isOn).submit(fragment.getSession());
    return true;
  }
}
