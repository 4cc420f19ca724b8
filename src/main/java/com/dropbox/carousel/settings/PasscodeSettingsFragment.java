/*
 * Preference screen for the passcode lock, driven by a LockManager. The three preference keys are
 * read from string resources in onPreCreate, and the lock manager is built when the view is
 * created. Each onResume adds the preferences once and then refreshes their state from the lock
 * manager. Listeners that hold this fragment are attached to the toggle, change and erase-data
 * preferences.
 */
package com.dropbox.carousel.settings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.android_util.lock.LockManager;
import com.dropbox.carousel.R;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.base.BaseUserPreferenceFragment;

public class PasscodeSettingsFragment extends BaseUserPreferenceFragment {
    LockManager lockManager;

    /**
     * Keeps later resumes from adding the preference resource and its listeners a second time.
     */
    private boolean preferencesInitialized = false;

    private String passcodeEnabledKey;
    private String changePasscodeKey;
    private String erasePasscodeDataKey;

    public static PasscodeSettingsFragment newInstance() {
        return new PasscodeSettingsFragment();
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        passcodeEnabledKey = getString(R.string.settings_passcode_enabled_key);
        changePasscodeKey = getString(R.string.settings_change_passcode_key);
        erasePasscodeDataKey = getString(R.string.settings_passcode_erase_data_key);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lockManager = new LockManager(AuthHelper.getSession().getAccountManager());
        return inflater.inflate(R.layout.settings, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order matters because updatePreferenceState looks the preferences up by key, so they
        // must already have been added.
        initPreferences();
        updatePreferenceState();
    }

    private void initPreferences() {
        if (!preferencesInitialized) {
            addPreferencesFromResource(R.xml.preferences_passcode);
            findPreference(passcodeEnabledKey)
                    .setOnPreferenceClickListener(new PasscodeToggleClickListener(this));
            findPreference(changePasscodeKey)
                    .setOnPreferenceClickListener(new PasscodeChangeClickListener(this));
            findPreference(erasePasscodeDataKey)
                    .setOnPreferenceChangeListener(new EraseOnFailureChangeListener(this));
            preferencesInitialized = true;
        }
    }

    /**
     * Recomputed from the lock manager on each call rather than stored in the preferences. With
     * the passcode off, the change and erase-data preferences are disabled, and the toggle's title
     * and summary offer the opposite of the current state.
     */
    final void updatePreferenceState() {
        Preference passcodeToggle = findPreference(passcodeEnabledKey);
        Preference changePasscode = findPreference(changePasscodeKey);
        CheckBoxPreference passcodeEraseDataToggle =  (CheckBoxPreference)findPreference(erasePasscodeDataKey);

        if (!lockManager.isPasscodeEnabled()) {
            changePasscode.setEnabled(false);
            passcodeEraseDataToggle.setEnabled(false);
        } else {
            changePasscode.setEnabled(true);
            passcodeEraseDataToggle.setEnabled(true);
        }

        if (lockManager.isPasscodeEnabled()) {
            passcodeToggle.setTitle(R.string.settings_turn_passcode_off);
            passcodeToggle.setSummary(R.string.settings_toggle_passcode_off_body);
        } else {
            passcodeToggle.setTitle(R.string.settings_turn_passcode_on);
            passcodeToggle.setSummary(R.string.settings_toggle_passcode_on_body);
        }

        // The checkbox mirrors the lock manager's erase-data setting even while it is disabled.
        passcodeEraseDataToggle.setChecked(lockManager.isEraseDataEnabled());
    }
}
