/*
 * Does not store a passcode switch change directly. It launches the passcode settings screen from
 * FolderExclusion-style maybeLock intent instead.
 */
package com.dropbox.carousel.settings;

import android.preference.Preference;

class PasscodeChangeListener implements Preference.OnPreferenceChangeListener{


  final SettingsFragment fragment;


  PasscodeChangeListener(SettingsFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    fragment.startActivity(PasscodeSettingsActivity.maybeLock(fragment.getActivity()));
    // Returning false rejects the change, so the preference keeps its old value and only the
    // launched screen acts on the request.
    return false;
  }
}
