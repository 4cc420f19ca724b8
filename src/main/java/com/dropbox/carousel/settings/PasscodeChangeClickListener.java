/*
 * Opens PasscodeActivity with the CHANGE_CODE purpose value in EXTRA_PURPOSE when the option is
 * tapped.
 */
package com.dropbox.carousel.settings;

import android.content.Intent;
import android.preference.Preference;

import com.dropbox.android_util.lock.PasscodePurpose;
import com.dropbox.carousel.auth.PasscodeActivity;

/**
 * Listener for the change passcode option
 */
class PasscodeChangeClickListener implements Preference.OnPreferenceClickListener {
    final PasscodeSettingsFragment fragment;

    PasscodeChangeClickListener(PasscodeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final Intent intent = new Intent(fragment.getActivity(), PasscodeActivity.class);
        intent.putExtra("EXTRA_PURPOSE", PasscodePurpose.CHANGE_CODE.getValue());
        fragment.startActivity(intent);
        // Returning true tells the Preference the click is handled, so it skips its own default
        // click handling.
        return true;
    }
}
