package com.dropbox.carousel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dropbox.android_util.auth.AccountQuery;
import com.dropbox.android_util.auth.AccountStoreFactory;
import com.dropbox.android_util.auth.PackageManagerWrapper;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;
import com.dropbox.android_util.lock.LockManager;
import com.dropbox.carousel.LinkActivity;
import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.R;
import com.dropbox.carousel.auth.PasscodeActivity;
import com.dropbox.carousel.events.EventsActivity;
import com.dropbox.carousel.events.TimelinePhone;
import com.dropbox.carousel.widget.PhotoView;

import java.util.concurrent.TimeUnit;

import nativecore.Core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import start.Phone;
import start.PhoneRunner;

/**
 * Passcode settings: turned on, changed and off; wrong codes lock the passcode screen out; with
 * erase on failure the tenth signs out. The server turns the lock on for the app (its gate).
 */
@RunWith(PhoneRunner.class)
public class PasscodeSettingsTest {
    private static void enter(Phone phone, String code) {
        phone.type("lock_code_entry", code);
        phone.tap("lock_code_button");
    }

    private static String toggleTitle(PasscodeSettingsFragment settings) {
        return SettingsPhone.preference(settings, R.string.settings_passcode_enabled_key).getTitle().toString();
    }

    private static final String GATE = "mobile-carousel-android-lock-code-gate";

    /** Turns the passcode on with 1234 (entered twice). */
    private static void turnOn(Phone phone, PasscodeSettingsFragment settings) {
        SettingsPhone.tap(phone, settings, R.string.settings_passcode_enabled_key);
        enter(phone, "1234");
        enter(phone, "1234");
    }

    /** Signs in and opens the passcode settings. */
    private static PasscodeSettingsFragment signedInSettings(Phone phone) {
        phone.signIn("ann@example.com");
        return SettingsPhone.fragment(SettingsPhone.open(phone,
                PasscodeSettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void passcodeIsTurnedOnChangedAndOff() {
        Core.variants.put(GATE, "show-lock-code");
        Phone phone = new Phone();
        PasscodeSettingsFragment settings = signedInSettings(phone);
        assertEquals(settings.getString(R.string.settings_turn_passcode_on), toggleTitle(settings));

        turnOn(phone, settings);
        assertEquals(PasscodeSettingsActivity.class, phone.screen().getClass());
        assertEquals(settings.getString(R.string.settings_turn_passcode_off), toggleTitle(settings));

        SettingsPhone.tap(phone, settings, R.string.settings_change_passcode_key);
        enter(phone, "1234");
        enter(phone, "5678");
        enter(phone, "5678");
        assertEquals(PasscodeSettingsActivity.class, phone.screen().getClass());

        // Only the new code turns it off.
        SettingsPhone.tap(phone, settings, R.string.settings_passcode_enabled_key);
        enter(phone, "5678");
        assertEquals(PasscodeSettingsActivity.class, phone.screen().getClass());
        assertEquals(settings.getString(R.string.settings_turn_passcode_on), toggleTitle(settings));
    }

    @Test
    public void backBetweenTheAppsScreensAsksNoPasscodeWhileBackOutOfTheAppLocksIt() {
        Core.variants.put(GATE, "show-lock-code");
        Phone phone = new Phone();
        turnOn(phone, signedInSettings(phone));
        // Back from the passcode settings: the main screen, no passcode asked.
        assertEquals(MainActivity.class, phone.back().getClass());
        TimelinePhone.pastTheTour(phone);

        // Back from the main screen leaves the app: started again, it asks for its passcode.
        phone.back();
        assertEquals(PasscodeActivity.class, phone.launch().getClass());
    }

    @Test
    public void aPickClosingOntoAnotherAppLeavesTheAppLocked() throws Exception {
        Core.variants.put(GATE, "show-lock-code");
        Phone.placePhotos(1);
        Phone phone = new Phone();
        turnOn(phone, signedInSettings(phone));
        phone.back();
        TimelinePhone.pastTheTour(phone);

        // An editor asks for a photo: the code, then the picker; the tapped photo goes back to the editor.
        phone.launchFrom(new ComponentName("com.example.editor", "com.example.editor.Edit"),
                new Intent(Intent.ACTION_PICK).setType("image/*").setPackage(phone.screen().getPackageName()));
        enter(phone, "1234");
        assertEquals(EventsActivity.class, phone.screen().getClass());
        phone.tap(phone.views(PhotoView.class).get(0));

        // Started again from the launcher, the app asks for its passcode.
        assertEquals(PasscodeActivity.class, phone.launch().getClass());
    }

    @Test
    public void wrongCodesLockTheScreenOutAndTheCodeStays() {
        Phone phone = new Phone();
        PasscodeSettingsFragment settings = signedInSettings(phone);
        turnOn(phone, settings);

        SettingsPhone.tap(phone, settings, R.string.settings_passcode_enabled_key);
        for (int i = 0; i < com.dropbox.android_util.lock.LockManager.TRIES_BEFORE_LOCK_OUT; i++) {
            enter(phone, "0000");
        }
        assertEquals(PasscodeActivity.class, phone.screen().getClass());
        assertFalse(phone.view("lock_code_entry").isEnabled());
        assertTrue(settings.lockManager.isPasscodeEnabled());
    }

    @Test
    public void tenthWrongCodeWithEraseOnFailureSignsOutToTheSignInScreen() {
        Core.variants.put(GATE, "show-lock-code");
        Phone phone = new Phone();
        PasscodeSettingsFragment settings = signedInSettings(phone);
        turnOn(phone, settings);
        SettingsPhone.tap(phone, settings, R.string.settings_passcode_erase_data_key);

        // Started again from the launcher, the app asks for its passcode.
        phone.launch();
        assertEquals(PasscodeActivity.class, phone.screen().getClass());
        for (int i = 0; i < LockManager.TRIES_BEFORE_LOCK_OUT; i++) {
            enter(phone, "0000");
        }
        // The lock-out's minute passes (its end, kept with the passcode, is cleared).
        Context context = RuntimeEnvironment.getApplication();
        new LockManager(new SystemAccountManagerWrapper(AccountStoreFactory.wrapAccountManager(AccountManager.get(context)),
                context.getPackageName(), new AccountQuery(context, new PackageManagerWrapper(context.getPackageManager()))))
                .setPasscode("1234");
        ShadowLooper.idleMainLooper(LockManager.LOCK_OUT_MILLIS, TimeUnit.MILLISECONDS);
        phone.settle();
        for (int i = LockManager.TRIES_BEFORE_LOCK_OUT; i < LockManager.TRIES_BEFORE_UNLINK; i++) {
            enter(phone, "0000");
        }

        // Signed out: no passcode screen is left in front, and the app opens on the sign-in screen.
        assertFalse(phone.screen() instanceof PasscodeActivity);
        assertEquals(LinkActivity.class, phone.launch().getClass());
        assertTrue(phone.texts().contains("Create account"));
    }
}
