/*
 * Turns a tap in the country list into a country-code callback, mapping the tapped position onto
 * the same sorted list the dialog's adapter was built from.
 */
package com.dropbox.carousel.sharing;

import android.content.DialogInterface;

import carousel.common.util.Country;

class CountryClickListener implements DialogInterface.OnClickListener {
    final CountryCodeDialog dialog;

    CountryClickListener(CountryCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // loadCountries builds and sorts a fresh list on each call, so this index lines up with
        // the adapter row only because both lists are sorted the same way.
        Country country = this.dialog.loadCountries().get(which);
        // With no listener the tap is ignored.
        if (this.dialog.countryListener != null) {
            this.dialog.countryListener.onCountrySelected((String) country.getCountryCode());
        }
    }
}
