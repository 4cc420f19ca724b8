package carousel.common.util;

/**
 * A country offered for phone numbers: its two-letter ISO code and its name to show.
 */
public final class Country {
    private final String countryCode;
    private final String displayName;

    public Country(String countryCode, String displayName) {
        this.countryCode = countryCode;
        this.displayName = displayName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDisplayName() {
        return displayName;
    }
}
