package com.dropbox.carousel.settings;

import android.app.Activity;
import android.preference.Preference;

import com.dropbox.sync.android.FileUtils;

import java.io.File;

/**
 * Clears the app's cache folder (copies made for sharing and other temporary files). The folder
 * itself stays; only its contents are deleted.
 */
class ClearCacheClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    ClearCacheClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            File[] files = activity.getCacheDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    FileUtils.deleteRecursively(file);
                }
            }
        }
        return true;
    }
}
