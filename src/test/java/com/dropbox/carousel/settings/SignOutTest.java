/*
 * The unlink row in settings is tapped in two setups. With no other app installed, a confirmation
 * dialog appears; its positive button is clicked, and no signed-in screen may remain. With another
 * installed package carrying the same signature, Robolectric's package manager is edited so that
 * the tap opens a screen asking to sign out of all apps.
 */
package com.dropbox.carousel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.TextView;

import com.dropbox.carousel.LinkActivity;
import com.dropbox.carousel.R;
import com.dropbox.carousel.UnlinkAllAppsConfirmationActivity;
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
        // The tap raises an AlertDialog, and its positive button is then clicked directly as the
        // latest dialog Robolectric recorded.
        SettingsPhone.tap(phone, settings, R.string.settings_unlink_device_key);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets sign-out finish and close the activities before the screen is checked.
        phone.settle();

        // Checking against the base class covers every signed-in screen at once.
        assertFalse(phone.screen() instanceof CarouselBaseUserActivity);
        assertEquals(LinkActivity.class, phone.launch().getClass());
    }

    @Test
    public void signOutWithASharingAppWhoseInfoCannotBeReadAsksToSignOutOfAllApps() {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        // Another app signed as this one is installed, but the package manager has no info on it.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // One Signature object is given to both packages, so their signatures compare equal.
        Signature signature = new Signature(new byte[] {1, 2, 3});
        // This edits this app's own package info in place, not a copy.
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] {signature};
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.signatures = new Signature[] {signature};
        // The package is registered without the defaults Robolectric would otherwise fill in.
        shadowOf(pm).addPackageNoDefaults(other);

        SettingsFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        SettingsPhone.tap(phone, settings, R.string.settings_unlink_device_key);

        // A full screen appears instead of the confirmation dialog seen in the plain sign-out
        // case.
        assertEquals(UnlinkAllAppsConfirmationActivity.class, phone.screen().getClass());
        assertEquals("Sign out of all apps", ((TextView) phone.view("unlink_subtitle")).getText().toString());
    }
}
