/*
 * Sort order for the country list. A country whose code equals the given default country goes
 * ahead of the others, and the rest are ordered by collated display name.
 */
package com.dropbox.carousel.sharing;

import java.text.Collator;
import java.util.Comparator;

import carousel.common.util.Country;

class CountryComparator implements Comparator<Country> {
        final CountryCodeDialog dialog;
        final String defaultCountry;
        final Collator collator;

        CountryComparator(
            CountryCodeDialog dialog,
            String defaultCountry,
            Collator collator
        ) {
            this.dialog = dialog;
            this.defaultCountry = defaultCountry;
            this.collator = collator;
        }

        @Override
        public int compare(Country lhs, Country rhs) {
            // Example: with default "FR", comparing FR to DE returns -1 here before the names are
            // consulted, so FR leads the list.
            if (((String) lhs.getCountryCode()).equals(defaultCountry)) {
                return -1;
            }
            if (((String) rhs.getCountryCode()).equals(defaultCountry)) {
                return 1;
            }
            // Collation puts accented and differently cased names where the locale expects them,
            // not by their code points.
            return collator.compare((String) lhs.getDisplayName(), (String) rhs.getDisplayName());
        }
    }
