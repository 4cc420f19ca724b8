/*
 * Turns fast app switching on or off through the fragment's fastAppSwitchChecker to match the
 * switch's new Boolean value, and returns true so the Preference keeps that value.
 */
package com.dropbox.carousel.settings;

import android.preference.Preference;

class ToggleSwitchListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    ToggleSwitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final boolean enable = (Boolean) newValue;

        if (enable) {
            fragment.fastAppSwitchChecker.enableFastAppSwitch();
        } else {
            fragment.fastAppSwitchChecker.disableFastAppSwitch();
        }

        return true;
    }
}
