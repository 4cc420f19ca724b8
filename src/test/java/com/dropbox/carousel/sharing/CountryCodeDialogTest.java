/*
 * loadCountries is called under a chosen default locale. The first test checks that the locale's
 * own country comes first and that the rest follow in collated name order. The second test drives
 * CountryClickListener with row positions and records the codes the dialog passes to its listener.
 */
package com.dropbox.carousel.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import carousel.common.util.Country;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Phone numbers typed as recipients: the country code offered first and the one picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountryCodeDialogTest {
    /**
     * The default locale is global to the JVM. It is captured when JUnit creates the instance for
     * each test and is restored after it.
     */
    private final Locale saved = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void ownCountryFirstThenByName() {
        Locale.setDefault(Locale.GERMANY);
        // No listener is needed because only the loaded list is checked.
        ArrayList<Country> countries = new CountryCodeDialog(context, null).loadCountries();
        assertEquals("DE", countries.get(0).getCountryCode());
        // More than 200 entries shows the full country list was loaded.
        assertTrue(countries.size() > 200);
        // The collator for the same locale compares the names as they are displayed.
        Collator collator = Collator.getInstance(Locale.GERMANY);
        // The loop starts at 2 so that index 0, the own country, is left out of the order check;
        // pairs (1,2), (2,3) and so on are compared.
        for (int i = 2; i < countries.size(); i++) {
            assertTrue(collator.compare(countries.get(i - 1).getDisplayName(),
                    countries.get(i).getDisplayName()) <= 0);
        }
    }

    @Test
    public void pickedRowGivesItsCountryCode() {
        Locale.setDefault(Locale.US);
        final List<String> picked = new ArrayList<String>();
        CountryCodeDialog dialog = new CountryCodeDialog(context, new CountrySelectedListener() {
            @Override
            public void onCountrySelected(String countryCode) {
                picked.add(countryCode);
            }
        });
        ArrayList<Country> countries = dialog.loadCountries();
        // No dialog interface is passed. Under Locale.US, position 0 is the own country, US.
        new CountryClickListener(dialog).onClick(null, 0);
        new CountryClickListener(dialog).onClick(null, 5);
        assertEquals("US", picked.get(0));
        // A row position maps straight to the list's index: position 5 gives the code of the sixth
        // loaded country.
        assertEquals(countries.get(5).getCountryCode(), picked.get(1));
    }
}
