/*
 * Strips the query from a URI and masks the alphanumeric token after each of four known link
 * paths, returning null for a null URI.
 */
package app.carousel.interaction;

import android.net.Uri;

/**
 * Helper to sanitize links for log output.
 */
public final class LinkSanitizer {

    public static String sanitize(final Uri uri) {
        if (uri == null) {
            return null;
        }
        final Uri cleaned = uri.buildUpon().clearQuery().build();
        // Each replaceFirst masks only the first match of its pattern.
        return cleaned.toString().replaceFirst("dropbox\\.com/l/[A-Za-z0-9]+/",
                "dropbox.com/l/<REMOVED_TOKEN>/").replaceFirst("db\\.tt/c/[A-Za-z0-9]+",
                "db.tt/c/<REMOVED_TOKEN>").replaceFirst("ph\\.to/c/[A-Za-z0-9]+",
                "ph.to/c/<REMOVED_TOKEN>").replaceFirst("room_invite/[A-Za-z0-9]+",
                "room_invite/<REMOVED_TOKEN>");
    }
}
