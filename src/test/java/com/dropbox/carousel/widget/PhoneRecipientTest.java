/*
 * Signs in through nativecore.SignedIn to get the client's DbxLibphonenumber instance and gives it
 * to a PhoneNumberValidator. The test then switches that instance's default country code between
 * checks. A listener records each time the validator asks for a missing default, so the prompts
 * can be counted.
 */
package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxLibphonenumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.PhoneRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipients typed as phone numbers: a local number is read in the country set as the default;
 * without a usable default the recipient field asks for a country code first.
 */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class PhoneRecipientTest {
    @Test
    public void localNumberNeedsAndUsesTheCountryCode() throws Exception {
        DbxCollectionsManager collections = nativecore.SignedIn.collections(
                RuntimeEnvironment.getApplication(), "jane@example.com");
        DbxLibphonenumber phones = collections.getCarouselClient().getDbxLibphonenumberInstance();
        PhoneNumberValidator validator = new PhoneNumberValidator();
        validator.setPhoneUtil(phones);
        final List<String> asked = new ArrayList<String>();
        validator.setMissingDefaultListener(new DefaultRegionListener() {
            @Override
            public void onDefaultRegionMissing(String text) {
                asked.add(text);
            }
        });

        // Without a usable default, only the number in local form fails and prompts. The number
        // starting with +44 and the email address pass without a prompt.
        phones.setDefaultCountryCode("");
        assertFalse(validator.isValid("020 7183 8750"));
        assertEquals(1, asked.size());
        assertTrue(validator.isValid("+44 20 7183 8750"));
        assertTrue(validator.isValid("jane@example.com"));

        phones.setDefaultCountryCode("GB");
        assertTrue(validator.isValid("020 7183 8750"));
        // The same local number is rejected under US, so the default country decides how it is
        // read.
        phones.setDefaultCountryCode("US");
        assertFalse(validator.isValid("020 7183 8750"));
        assertEquals("+442071838750", phones.parse("+44 20 7183 8750").getE164Number().replace(" ", ""));
        // Still one: none of the checks after the first prompt asked again.
        assertEquals(1, asked.size());
    }
}
