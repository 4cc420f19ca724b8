/*
 * Settings are opened through the intent from SettingsActivity.maybeLock and changed with the
 * SettingsPhone helpers. The activity is then finished and reopened, so every value is read back
 * by a freshly built fragment. The second test puts a file in a subfolder of the cache and checks
 * that the clear-cache row removes it.
 */
package com.dropbox.carousel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.TwoStatePreference;

import com.dropbox.carousel.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.Phone;
import start.PhoneRunner;

/** The settings screen: what the user changes is kept and read back; the cache is cleared. */
@RunWith(PhoneRunner.class)
public class SettingsScreenTest {
    @Test
    public void changesAreKeptAndReadBackOnTheNextVisit() {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        SettingsFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        // Each tap flips a two-state row. Both backup rows end up checked and vibration unchecked,
        // so vibration starts out on.
        SettingsPhone.tap(phone, settings, R.string.settings_cu_automatic_backup_photos_key);
        SettingsPhone.tap(phone, settings, R.string.settings_cu_automatic_backup_videos_key);
        // choose goes through the row's change listener first, so a listener that refused the
        // value would leave the row unchanged.
        SettingsPhone.choose(phone, settings, R.string.settings_cu_battery_limit_key, "only_when_charging");
        SettingsPhone.tap(phone, settings, R.string.settings_notify_vibration_enabled_key);
        // The cache size is picked by a tap on its row in the list's dialog; the core keeps it.
        SettingsPhone.tap(phone, settings, R.string.settings_cache_quota_size_key);
        // The row is picked by its label in the dialog that the tap opened.
        phone.choose("More caching");
        // The core is asked directly, so this proves the choice reached it and not only the
        // preference row.
        assertEquals("caro_managed_thumb_cache_quota_extensive_caching_setting",
                CameraUploadSettings.getThumbCacheQuotaSetting(settings.getHostActivity().getCollectionsManager()));
        // Finishing forces the next open to build a new fragment that reads the stored values, not
        // the ones still in memory.
        settings.getActivity().finish();

        // This is the same intent as before, now starting a second settings screen.
        settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        assertTrue(((TwoStatePreference) SettingsPhone.preference(settings,
                R.string.settings_cu_automatic_backup_photos_key)).isChecked());
        assertTrue(((TwoStatePreference) SettingsPhone.preference(settings,
                R.string.settings_cu_automatic_backup_videos_key)).isChecked());
        assertEquals("only_when_charging", ((ListPreference) SettingsPhone.preference(settings,
                R.string.settings_cu_battery_limit_key)).getValue());
        assertFalse(((CheckBoxPreference) SettingsPhone.preference(settings,
                R.string.settings_notify_vibration_enabled_key)).isChecked());
        // The list row reads back the same key the core reported, so the row and the core agree.
        assertEquals("caro_managed_thumb_cache_quota_extensive_caching_setting", ((ListPreference) SettingsPhone.preference(settings,
                R.string.settings_cache_quota_size_key)).getValue());

        // Turning photos off turns videos off with it.
        SettingsPhone.tap(phone, settings, R.string.settings_cu_automatic_backup_photos_key);
        // Videos are unchecked here although only the photos row was tapped, which shows the two
        // are linked.
        assertFalse(((TwoStatePreference) SettingsPhone.preference(settings,
                R.string.settings_cu_automatic_backup_videos_key)).isChecked());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        SettingsFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        // A nested export folder is used so the clear must remove subfolders and not only
        // top-level files.
        File cached = new File(settings.getActivity().getCacheDir(), "export/photo.jpg");
        // Both calls return true only if neither the folder nor the file existed before.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());

        SettingsPhone.tap(phone, settings, R.string.settings_clear_cache_key);

        assertFalse(cached.exists());
        // Only the contents go: the cache directory itself must still exist.
        assertTrue(settings.getActivity().getCacheDir().isDirectory());
    }
}
