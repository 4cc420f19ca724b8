/*
 * Applies a switch change by logging a charm-change analytics event and enabling or disabling the
 * auth session's charm manager. Returning true lets the Preference store the new Boolean value.
 */
package com.dropbox.carousel.settings;

import android.preference.Preference;

import dalnoria.db1150200.analytics.SettingsCharmChangeEvent;

class SyncPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    SyncPreferenceChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final boolean enable = (Boolean) newValue;

        new SettingsCharmChangeEvent().setEnabled(enable).submit(fragment.getSession());

        fragment.authSession.getCharmManager().setEnabled(enable);

        return true;
    }
}
