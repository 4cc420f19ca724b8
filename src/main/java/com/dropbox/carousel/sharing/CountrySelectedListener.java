/*
 * Callback receiving the country code picked in the country code dialog.
 */
package com.dropbox.carousel.sharing;

public interface CountrySelectedListener {
    void onCountrySelected(String countryCode);
}
