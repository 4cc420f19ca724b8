package com.dropbox.carousel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dropbox.carousel.R;
import com.dropbox.carousel.auth.PasscodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.Phone;
import start.PhoneRunner;

/** Passcode settings: turned on, changed and off; wrong codes lock the passcode screen out. */
@RunWith(PhoneRunner.class)
public class PasscodeSettingsTest {
    private static void enter(Phone phone, String code) {
        phone.type("lock_code_entry", code);
        phone.tap("lock_code_button");
    }

    private static String toggleTitle(PasscodeSettingsFragment settings) {
        return SettingsPhone.preference(settings, R.string.settings_passcode_enabled_key).getTitle().toString();
    }

    @Test
    public void passcodeIsTurnedOnChangedAndOff() {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        PasscodeSettingsFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                PasscodeSettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        assertEquals(settings.getString(R.string.settings_turn_passcode_on), toggleTitle(settings));

        SettingsPhone.tap(phone, settings, R.string.settings_passcode_enabled_key);
        enter(phone, "1234");
        enter(phone, "1234");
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
    public void wrongCodesLockTheScreenOutAndTheCodeStays() {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        PasscodeSettingsFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                PasscodeSettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        SettingsPhone.tap(phone, settings, R.string.settings_passcode_enabled_key);
        enter(phone, "1234");
        enter(phone, "1234");

        SettingsPhone.tap(phone, settings, R.string.settings_passcode_enabled_key);
        for (int i = 0; i < com.dropbox.android_util.lock.LockManager.TRIES_BEFORE_LOCK_OUT; i++) {
            enter(phone, "0000");
        }
        assertEquals(PasscodeActivity.class, phone.screen().getClass());
        assertFalse(phone.view("lock_code_entry").isEnabled());
        assertTrue(settings.lockManager.isPasscodeEnabled());
    }
}
