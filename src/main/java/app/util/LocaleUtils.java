/*
 * Reads the server locale string from resources and turns it into a URL parameter or a Locale.
 */
package app.util;

import android.content.res.Resources;

import app.layout.StringIds;

import java.util.Locale;

public final class LocaleUtils {

    public static String getServerLocaleString(Resources res) {
        return res.getString(StringIds.server_locale);
    }

    public static String getLocalizedUrl(Resources res, int urlResId) {
        String url = res.getString(urlResId);
        // Accepts a plain %s, or a positional one such as %1$s, anywhere in the URL.
        Preconditions.checkTrue(url.matches(".*%(\\d+\\$)?s.*"), "Url must include format specifier for locale: " + url);
        return String.format(url, LocaleUtils.getServerLocaleString(res));
    }

    public static Locale getServerLocale(Resources res) {
        String serverLocale = LocaleUtils.getServerLocaleString(res);
        // A two-letter code keeps the default locale when that locale starts with it, so "en" with
        // a default of en_GB stays en_GB; otherwise only the language is set.
        if(serverLocale.length() == 2) {
            Locale current_locale = Locale.getDefault();
            if(!current_locale.toString().startsWith(serverLocale)) {
                current_locale = new Locale(serverLocale);
            }

            return current_locale;
        }

        if(serverLocale.length() != 5) {
            throw new IllegalStateException("server_locale set in your locale\'s locale.xml should be either 2 or 5 characters long.");
        }

        // Characters 0-1 give the language and 3-4 the country; the character at index 2 is
        // skipped whatever it is.
        return new Locale(serverLocale.substring(0, 2), serverLocale.substring(3, 5));
    }

}
