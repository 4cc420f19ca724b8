package com.dropbox.carousel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.payments.PaymentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.Phone;
import start.PhoneRunner;

/** Settings' upgrade row: the upgrade screen offers no purchase while billing is unpaid. */
@RunWith(PhoneRunner.class)
public class AccountJobsTest {
    @Test
    public void upgradeScreenOffersNoPurchaseWhileBillingIsUnpaid() {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        SettingsFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        SettingsPhone.tap(phone, settings, R.string.settings_upgrade_account_key);

        assertEquals(PaymentsActivity.class, phone.screen().getClass());
        assertEquals(View.INVISIBLE, phone.view("upgrade_account_button").getVisibility());
        assertTrue(phone.texts().contains("Delete photos to free up space, or get more space."));
    }
}
