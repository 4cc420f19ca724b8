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

/** Passcode settings: wrong codes lock the passcode screen out and the code stays set. */
@RunWith(PhoneRunner.class)
public class PasscodeSettingsTest {
    private static void enter(Phone phone, String code) {
        phone.type("lock_code_entry", code);
        phone.tap("lock_code_button");
    }

    @Test
    public void wrongCodesLockTheScreenOutAndTheCodeStays() {
        Phone phone = SettingsPhone.signedIn("ann@example.com");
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
