/*
 * Turning the option on is done here directly, while turning it off goes through PasscodeActivity
 * with the REMOVE_ERASE_ON_FAILURE purpose. Enabling also logs an analytics event.
 */
package com.dropbox.carousel.settings;

import android.content.Intent;
import android.preference.Preference;

import dalnoria.db1150200.analytics.PasscodeEnableLogoutEvent;

import com.dropbox.android_util.lock.PasscodePurpose;
import com.dropbox.carousel.auth.PasscodeActivity;

/**
 * Listeners for the erase on failure check box
 */
class EraseOnFailureChangeListener implements Preference.OnPreferenceChangeListener {
    final PasscodeSettingsFragment fragment;

    EraseOnFailureChangeListener(PasscodeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (fragment.lockManager.isEraseOnFailureEnabled()) {
            final Intent intent = new Intent(fragment.getActivity(), PasscodeActivity.class);
            intent.putExtra("EXTRA_PURPOSE", PasscodePurpose.REMOVE_ERASE_ON_FAILURE.getValue());
            fragment.startActivity(intent);
        } else {
            fragment.lockManager.setEraseOnFailureEnabled(true);
            fragment.updatePreferenceState();
            new PasscodeEnableLogoutEvent().withEnabled(true).submit(
                    fragment.getSession());
        }
        // Returning false stops the Preference from storing newValue itself; the shown state comes
        // from lockManager and is refreshed by updatePreferenceState.
        return false;
    }
}
