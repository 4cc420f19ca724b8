package com.dropbox.carousel.charm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceFragment;
import android.support.v4.view.ViewPager;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.R;
import com.dropbox.carousel.settings.SettingsActivity;
import com.dropbox.carousel.settings.SettingsPhone;

import nativecore.Core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.Phone;
import start.PhoneRunner;

/**
 * From Android M on the app keeps the overlay off even where the server turns it on: the tour
 * skips its page, settings offers no toggle, and the overlay stays off.
 */
@RunWith(PhoneRunner.class)
public class CharmOffOnNewerAndroidTest {
    @Test
    public void serverVariantOnStillLeavesTheOverlayOff() {
        Core.variants.put("mobile-carousel-charm", "charm-enabled");
        Phone phone = SettingsPhone.signedIn("ann@example.com");
        MainActivity main = (MainActivity) phone.screen();
        assertEquals(3, ((ViewPager) phone.view("pager")).getAdapter().getCount());
        CharmController charm = main.getAccount().getCharmManager();
        assertFalse(charm.isFeatureEnabled());

        PreferenceFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        assertNotNull(SettingsPhone.preference(settings, R.string.settings_notify_vibration_enabled_key));
        assertNull(SettingsPhone.preference(settings, R.string.settings_charm_toggle_key));
        assertFalse(charm.enabled.get());
    }
}
