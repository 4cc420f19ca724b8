/*
 * When the preference is tapped, starts the mass delete screen tagged with EntryPoint.SETTINGS, as
 * long as the fragment is attached.
 */
package com.dropbox.carousel.settings;

import android.app.Activity;
import android.preference.Preference;

import dalnoria.db1150200.analytics.EntryPoint;

import com.dropbox.carousel.mass_delete.MassDeleteActivity;

class MassDeleteClickListener implements Preference.OnPreferenceClickListener {

  final SettingsFragment fragment;

  MassDeleteClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    final Activity activity = fragment.getActivity();
    if (activity != null) {
      // EntryPoint.SETTINGS records where mass delete was opened from.
      fragment.startActivity(MassDeleteActivity.createIntent(activity, EntryPoint.SETTINGS));
    }
    // Returns false, so the click is reported as unconsumed even after the screen starts.
    return false;
  }

}
