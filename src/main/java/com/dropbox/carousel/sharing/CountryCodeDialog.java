/*
 * Shows a pick-one list of every ISO country and reports the chosen country's code to a
 * CountrySelectedListener. show() builds and shows a new dialog through a Builder instead of
 * showing this instance. That instance only supplies its context, listener and click handler. Both
 * the adapter's rows and the click lookup come from loadCountries, so row i corresponds to
 * loadCountries().get(i).
 */
package com.dropbox.carousel.sharing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.dropbox.carousel.R;

import carousel.common.util.Country;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class CountryCodeDialog extends AlertDialog {
    final CountrySelectedListener countryListener;

    private final DialogInterface.OnClickListener clickListener;

    public CountryCodeDialog(Context context, CountrySelectedListener dialogListener) {
        super(context);
        countryListener = dialogListener;
        clickListener = new CountryClickListener(this);
    }

    /**
     * Each call creates a new Builder dialog with a freshly built adapter. This AlertDialog itself
     * is not shown here.
     */
    @Override
    public void show() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.country_code_selector_title)
                .setAdapter(createAdapter(), clickListener).show();
    }

    private ArrayAdapter createAdapter() {
        // One row per country display name, in the order loadCountries returns them.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.select_dialog_item);

        for (Country country : loadCountries()) {
            adapter.add((String) country.getDisplayName());
        }

        return adapter;
    }

    /**
     * Returns a new sorted list on each call. The adapter and the click listener each call it
     * separately and rely on getting the same order, which holds while the default locale stays
     * the same between the two calls.
     */
    final ArrayList<Country> loadCountries() {
        ArrayList<Country> countries = new ArrayList<Country>();
        for (String country : Locale.getISOCountries()) {
            // A Locale with an empty language and only a country makes getCountry() return the ISO
            // code and getDisplayCountry() return the name in the default locale.
            Locale locale = new Locale("", country);
            countries.add(new Country(locale.getCountry(), locale.getDisplayCountry()));
        }

        Locale defaultLocale = Locale.getDefault();
        String defaultCountry = defaultLocale.getCountry();
        // A Collator for the default locale orders names by that locale's rules instead of by raw
        // character codes.
        Collator collator = Collator.getInstance(defaultLocale);

        // the default locale's country comes first, the rest by display name
        Collections.sort(countries, new CountryComparator(this, defaultCountry, collator));
        return countries;
    }
}
