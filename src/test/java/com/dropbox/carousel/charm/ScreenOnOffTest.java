package com.dropbox.carousel.charm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.settings.SettingsPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import start.Phone;
import start.PhoneRunner;

/** Once signed in, the overlay's screen receiver hears the screen go off and on. */
@RunWith(PhoneRunner.class)
public class ScreenOnOffTest {
    private static void screen(Phone phone, boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(PowerManager.class)).setIsInteractive(on);
        app.sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        phone.settle();
    }

    @Test
    public void screenOffAndOnReachTheOverlayController() {
        Phone phone = SettingsPhone.signedIn("ann@example.com");
        boolean registered = false;
        for (ShadowApplication.Wrapper receiver
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            registered |= receiver.broadcastReceiver instanceof CharmScreenOnOffReceiver
                    && receiver.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)
                    && receiver.intentFilter.hasAction(Intent.ACTION_SCREEN_ON);
        }
        assertTrue(registered);

        CharmController charm = ((MainActivity) phone.screen()).getAccount().getCharmManager();
        screen(phone, false);
        assertFalse(charm.screenOn.get());
        screen(phone, true);
        assertTrue(charm.screenOn.get());
    }
}
