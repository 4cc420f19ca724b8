/*
 * Signs in through the phone harness and inspects the account's CharmController. The first test
 * forces the server variant that turns the charm on, then checks that it stays off: the feature
 * reports disabled, settings has no charm toggle, and the enabled flag is false. Even so, the
 * controller's screen receiver is registered for both screen actions and flips screenOn on each
 * broadcast. The second test turns the camera-app checker on, off and on again, then counts live
 * threads by name to check that exactly one check thread runs.
 */
package com.dropbox.carousel.charm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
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
import org.robolectric.shadows.ShadowApplication;

import start.Phone;
import start.PhoneRunner;

/**
 * The overlay's controller, made at sign-in. From Android M on the app keeps the overlay off even
 * where the server turns it on (the tour skips its page, settings offers no toggle); its screen
 * receiver still hears the screen go off and on.
 */
@RunWith(PhoneRunner.class)
public class CharmAfterSignInTest {
    /**
     * Sets the PowerManager interactive state and sends the matching broadcast, so both agree. It
     * then settles the phone so the receiver has run before screenOn is read.
     */
    private static void screen(Phone phone, boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(PowerManager.class)).setIsInteractive(on);
        app.sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        phone.settle();
    }

    @Test
    public void overlayStaysOffOnNewerAndroidAndItsReceiverHearsTheScreen() {
        // Put in place before the Phone is created and signed in, since the controller is made at
        // sign-in.
        Core.variants.put("mobile-carousel-charm", "charm-enabled");
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        CharmController charm = ((MainActivity) phone.screen()).getAccount().getCharmManager();
        assertEquals(3, ((ViewPager) phone.view("pager")).getAdapter().getCount());
        assertFalse(charm.isFeatureEnabled());

        boolean registered = false;
        for (ShadowApplication.Wrapper receiver
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // A match needs a CharmScreenOnOffReceiver whose filter holds both screen actions; |=
            // keeps a match found on an earlier receiver.
            registered |= receiver.broadcastReceiver instanceof CharmScreenOnOffReceiver
                    && receiver.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)
                    && receiver.intentFilter.hasAction(Intent.ACTION_SCREEN_ON);
        }
        assertTrue(registered);
        screen(phone, false);
        assertFalse(charm.screenOn.get());
        screen(phone, true);
        assertTrue(charm.screenOn.get());

        PreferenceFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        // The vibration preference proves the settings list loaded, so the missing charm toggle is
        // not just an empty screen.
        assertNotNull(SettingsPhone.preference(settings, R.string.settings_notify_vibration_enabled_key));
        assertNull(SettingsPhone.preference(settings, R.string.settings_charm_toggle_key));
        assertFalse(charm.enabled.get());
    }

    @Test
    public void checkingTurnedOffAndOnAgainLeavesOneCheckThread() throws Exception {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        CameraAppChecker checker = ((MainActivity) phone.screen()).getAccount().getCharmManager().activityChecker;
        checker.setChecking(true);
        checker.setChecking(false);
        checker.setChecking(true);
        // Gives threads started by these calls time to begin, or to end after being turned off,
        // before they are counted.
        Thread.sleep(500);

        int running = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are matched only by name; a thread left over from the first
            // setChecking(true) would make the count 2.
            if (thread.isAlive() && thread.getName().equals("Check activity thread")) {
                running++;
            }
        }
        // Turned off before asserting, so checking stops even when the assert fails.
        checker.setChecking(false);
        assertEquals(1, running);
    }
}
