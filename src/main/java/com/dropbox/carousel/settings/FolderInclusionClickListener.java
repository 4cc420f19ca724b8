/*
 * When the preference is tapped, opens the folder inclusion screen through the intent from
 * FolderInclusionActivity.maybeLock. Nothing starts if the fragment is detached.
 */
package com.dropbox.carousel.settings;

import android.app.Activity;
import android.preference.Preference;

import com.dropbox.carousel.folder_inclusion.FolderInclusionActivity;

class FolderInclusionClickListener implements Preference.OnPreferenceClickListener {

  final SettingsFragment fragment;

  FolderInclusionClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    final Activity activity = fragment.getActivity();
    if (activity != null) {
      fragment.startActivity(FolderInclusionActivity.maybeLock(activity));
    }
    // Returning false leaves the click unconsumed, unlike FolderExclusionClickListener, which
    // returns true.
    return false;
  }

}
