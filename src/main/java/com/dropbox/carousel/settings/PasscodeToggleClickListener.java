/*
 * Sends the passcode toggle to PasscodeActivity with a purpose chosen from the current lock state:
 * REMOVE_CODE when a passcode is set and NEW_CODE otherwise. Returning true marks the click as
 * handled.
 */
package com.dropbox.carousel.settings;

import android.content.Intent;
import android.preference.Preference;

import com.dropbox.android_util.lock.PasscodePurpose;
import com.dropbox.carousel.auth.PasscodeActivity;

/**
 * Listener to handle responses to the passcode toggle be clicked
 */
class PasscodeToggleClickListener implements Preference.OnPreferenceClickListener {
    final PasscodeSettingsFragment fragment;

    PasscodeToggleClickListener(PasscodeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final Intent intent = new Intent(fragment.getActivity(), PasscodeActivity.class);
        if (fragment.lockManager.isPasscodeSet()) {
            intent.putExtra("EXTRA_PURPOSE", PasscodePurpose.REMOVE_CODE.getValue());
        } else {
            intent.putExtra("EXTRA_PURPOSE", PasscodePurpose.NEW_CODE.getValue());
        }
        fragment.startActivity(intent);
        return true;
    }
}
