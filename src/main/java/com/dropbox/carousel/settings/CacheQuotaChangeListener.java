/*
 * Handles a change to the thumbnail cache quota list preference. It stores the chosen size through
 * the host activity's collections manager, shows an information dialog only when the size differs
 * from the stored one, and refreshes the list summary. With no host activity nothing is stored and
 * no dialog appears, but the summary is still updated.
 */
package com.dropbox.carousel.settings;

import android.preference.Preference;

import app.util.MessageDialogFragment;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

class CacheQuotaChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    CacheQuotaChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final String size = (String) newValue;
        final CarouselBaseUserActivity activity = fragment.getHostActivity();
        if (activity != null) {
            String prev = CameraUploadSettings.getThumbCacheQuotaSetting(activity.getCollectionsManager());
            CameraUploadSettings.setThumbCacheQuotaSetting(
                activity.getCollectionsManager(), size);
            // prev is read before the write, so picking the size that is already set, e.g. the
            // current value again, stores it but shows no dialog.
            if (!size.equals(prev)) {
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                    R.string.settings_cache_quota_updating_dialog_title,
                    R.string.settings_cache_quota_updating_dialog_body,
                    R.string.ok);
                dialog.show(activity.getSupportFragmentManager(),
                    "SETTINGS_CACHE_QUOTA_UPDATING_DIALOG");
            }
        }
        fragment.updateListSummary(fragment.cacheQuotaKey, size);
        return true;
    }
}
