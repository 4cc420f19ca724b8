package com.dropbox.carousel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dropbox.carousel.LinkActivity;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.Phone;
import start.PhoneRunner;

/** Sign out from Settings: the user's screens close and the app opens on the sign-in screen. */
@RunWith(PhoneRunner.class)
public class SignOutTest {
    @Test
    public void signOutClosesTheUserScreensAndTheLauncherShowsSignIn() {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        SettingsFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        SettingsPhone.tap(phone, settings, R.string.settings_unlink_device_key);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();

        assertFalse(phone.screen() instanceof CarouselBaseUserActivity);
        assertEquals(LinkActivity.class, phone.launch().getClass());
    }
}
