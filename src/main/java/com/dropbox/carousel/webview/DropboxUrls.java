/*
 * Checks whether a URI uses HTTPS on a dropbox.com or carousel.com host, or on any subdomain of
 * them. The scheme and host are compared without regard to case.
 */
package com.dropbox.carousel.webview;

import android.net.Uri;

import app.util.StringUtils;

import java.util.Locale;

/**
 * Utilities for working with URLs from Dropbox domains (including Carousel
 * ones).
 */
public class DropboxUrls {

    public static boolean isDropboxHttpsUri(Uri uri) {
        return matchesDropboxUri(uri, "https");
    }

    private static boolean matchesDropboxUri(Uri uri, String scheme) {
        if (uri.getHost() == null) {
            return false;
        }
        final String[] parts = uri.getHost().toLowerCase(Locale.US).split("\\.");
        return StringUtils.equalsIgnoreCase(scheme, uri.getScheme()) &&
                parts.length >= 2 &&
                (StringUtils.equalsIgnoreCase("dropbox", parts[parts.length - 2]) ||
                        StringUtils.equalsIgnoreCase("carousel", parts[parts.length - 2])) &&
                StringUtils.equalsIgnoreCase("com", parts[parts.length - 1]);
    }
}
