package app.carousel.interaction;

import java.util.Locale;

import dalnoria.db1150200.algorithms.EditDistance;
import app.util.StringUtils;

public final class EmailProviderParser {
    private static final String[] PROVIDER_PATTERNS;
    private static final String[] FREE_EMAIL_DOMAINS;

    /**
     * Find a free domain that matches the typo'd user free domain
     */
    private static String closestFreeDomain(String inputDomain) {
        // Locale.US keeps lowercasing the same whatever the device locale.
        String inputDomainLower = inputDomain.toLowerCase(Locale.US);

        // Search for the domain with the smallest edit distance
        int smallest = 100;
        String closest = null;

        int d;
        for (String freeDomain: FREE_EMAIL_DOMAINS) {
            // A length gap over 2 cannot be within 2 edits, so the distance is skipped.
            if (Math.abs(freeDomain.length() - inputDomainLower.length()) > 2) {
                continue;
            }

            d = EditDistance.distance(inputDomainLower, freeDomain);
            // Strict < keeps the earlier domain on a tie.
            if (d < smallest) {
                smallest = d;
                closest = freeDomain;
            }
        }

        // Is this close enough?
        if (closest != null && smallest > 0 && smallest <= 2) {
            return closest;
        } else {
            return null;
        }
    }

    public static EmailAddress parse(String sanitizedQuery) {
        if (!StringUtils.isEmpty(sanitizedQuery)) {
            // Split local and domain
            String[] parts = sanitizedQuery.split("@");
            if (parts.length == 2) {
                String localPart = parts[0];
                String domain = parts[1];

                // Check provider list, returning if found
                for (String pattern: PROVIDER_PATTERNS) {
                    // A domain matching a provider pattern gets no correction.
                    if (domain.matches(pattern + ".*")) {
                        return null;
                    }
                }

                // Check typo'd free domain
                String closestFreeDomain = closestFreeDomain(domain);
                if (closestFreeDomain != null) {
                    return new EmailAddress(localPart, closestFreeDomain);
                }
            }
        }

        return null;
    }

    static {
        /**
         * Email addresses that match a pattern are ignored
         */
        PROVIDER_PATTERNS = new String[] {
            "ymail\\.com",
            "yahoo\\.co\\.",
            "yahoo\\.com\\.",
            "hotmail\\.co\\.",
            "hotmail\\.com\\.",
            "gmx\\.net",
            "gmx\\.at",
            "gmx\\.ch",
            "mail\\.com",
            "web\\.com",
        };

        /**
         * Typo'd domains close to one of these domains are corrected to it
         */
        FREE_EMAIL_DOMAINS = new String[] {
            "gmail.com",
            "hotmail.com",
            "yahoo.com",
            "aol.com",
            "web.de",
            "gmx.de",
            "googlemail.com",
            "me.com",
            "live.com",
            "msn.com",
            "mail.ru",
            "comcast.net",
        };
    }
}
