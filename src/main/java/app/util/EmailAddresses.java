/*
 * Collects email-shaped account names from the device and suggests corrections for mistyped email
 * domains. parseEmail splits an address at its single at-sign and rejects domains that match a
 * list of regexes. It then asks findClosestProvider for a common provider near the typed domain.
 * An address comes back only when that provider differs from the domain by an edit distance of one
 * or two.
 */
package app.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public final class EmailAddresses {

    private static final String[] KNOWN_PROVIDERS;
    private static final String[] DISALLOWED_PATTERNS;

    static {
        KNOWN_PROVIDERS = new String[]{"gmail.com", "hotmail.com", "yahoo.com", "aol.com", "web.de", "gmx.de", "googlemail.com", "me.com", "live.com", "msn.com", "mail.ru", "comcast.net"};
        DISALLOWED_PATTERNS = new String[]{"ymail\\.com", "yahoo\\.co\\.", "yahoo\\.com\\.", "hotmail\\.co\\.", "hotmail\\.com\\.", "gmx\\.net", "gmx\\.at", "gmx\\.ch", "mail\\.com", "web\\.com"};
    }

    public static List getAccountEmails(Context context) {
        // A set drops duplicate account names; the returned list follows HashSet order, which is
        // not defined.
        Set emails = new HashSet();

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        for (Account account: AccountManager.get(context).getAccounts()) {
            if (emailPattern.matcher(account.name).matches()) {
                emails.add(account.name);
            }
        }

        return new ArrayList(emails);
    }

    // Returns a known provider within an edit distance of 1 or 2, or null
    private static String findClosestProvider(String domain) {
        String lowercaseDomain = domain.toLowerCase(Locale.US);
        String closestProvider = null;
        int closestDist = 100;

        String[] providers = KNOWN_PROVIDERS;
        int len = providers.length;
        for (int i = 0; i < len; ++i) {
            String provider = providers[i];

            // Skips providers whose length differs by more than two before computing any distance.
            if (Math.abs(provider.length() - lowercaseDomain.length()) <= 2) {
                int dist = dalnoria.db1150200.algorithms.EditDistance.distance(lowercaseDomain, provider);
                // Strict less-than keeps the earlier provider in the list when two distances tie.
                if (dist < closestDist) {
                    closestDist = dist;
                    closestProvider = provider;
                }
            }
        }

        // Distance zero means the domain already is a known provider, so no suggestion is made.
        if (closestProvider == null || closestDist <= 0 || closestDist > 2) {
            return null;
        }

        return closestProvider;
    }

    public static EmailAddress parseEmail(String address) {
        if (!StringUtils.isEmpty(address)) {
            // split drops trailing empty strings, so "a@" yields one part and is rejected, while
            // "a@b@c" yields three parts.
            String[] parts = address.split("@");
            if (parts.length == 2) {
                String prefix = parts[0];
                String domain = parts[1];
                for (String pattern : DISALLOWED_PATTERNS) {
                    // matches needs the whole domain to fit the pattern and is case-sensitive,
                    // unlike the lowercased provider comparison.
                    if (domain.matches(pattern)) {
                        return null;
                    }
                }

                String closestMatch = findClosestProvider(domain);
                if (closestMatch != null) {
                    return new EmailAddress(prefix, closestMatch);
                }
            }
        }

        return null;
    }

}
