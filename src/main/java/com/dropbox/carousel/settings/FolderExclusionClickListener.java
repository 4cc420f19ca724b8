/*
 * When the preference is tapped, opens the intent from FolderExclusionActivity.maybeLock and
 * returns true to mark the click as handled.
 */
package com.dropbox.carousel.settings;

import android.preference.Preference;

class FolderExclusionClickListener implements Preference.OnPreferenceClickListener {


  final SettingsFragment fragment;

  FolderExclusionClickListener(SettingsFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Nothing starts while the fragment is detached from an activity.
    if (fragment.getActivity() != null) {
      fragment.startActivity(
          FolderExclusionActivity.maybeLock(fragment.getActivity()));
    }
    return true;
  }
}
