/*
 * Handles a tap on the legal and privacy preference. It logs a settings button tap event, then
 * shows an options dialog with three entries: terms of service, privacy policy and open source.
 * Each entry is a runnable from createOptionRunnable that carries a title, a URL string resource
 * and the analytics tab to report.
 */
package com.dropbox.carousel.settings;

import android.preference.Preference;

import dalnoria.db1150200.analytics.LegalAndPrivacyTab;
import dalnoria.db1150200.analytics.SettingsButton;
import dalnoria.db1150200.analytics.SettingsButtonTapEvent;

import com.dropbox.carousel.R;

import java.util.Arrays;

class LegalAndPrivacyClickListener implements Preference.OnPreferenceClickListener{

  final SettingsFragment fragment;

  LegalAndPrivacyClickListener(SettingsFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    new SettingsButtonTapEvent().
        setButtonType(SettingsButton.SETTINGS_BUTTON_LEGAL_AND_PRIVACY)
        .submit(fragment.getSession());
    // The runnables are positional. If showOptionsDialog dispatches taps by index, as
    // RunnableListDialogClickListener does with items.get(which), this order must match the order
    // of the options array. With that dispatch, tapping the second entry runs the privacy
    // runnable.
    fragment.showOptionsDialog(R.string.settings_legal_and_privacy,
        R.array.settings_legal_and_privacy_options,
        Arrays.asList(new Runnable[] {
            fragment.createOptionRunnable(
                R.string.settings_legal_and_privacy_tos,
                R.string.url_terms_of_service,
                LegalAndPrivacyTab.LEGAL_AND_PRIVACY_TAB_TOS),
            fragment.createOptionRunnable(
                R.string.settings_legal_and_privacy_privacy,
                R.string.url_privacy,
                LegalAndPrivacyTab.LEGAL_AND_PRIVACY_TAB_PRIVACY_POLICY),
            fragment.createOptionRunnable(
                R.string.settings_legal_and_privacy_open_source,
                R.string.url_open_source,
                LegalAndPrivacyTab.LEGAL_AND_PRIVACY_TAB_OPEN_SOURCE)}));
    // Returns false, so the click is reported as not consumed once the dialog is shown.
    return false;
  }
}
