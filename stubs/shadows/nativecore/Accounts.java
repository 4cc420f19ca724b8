package nativecore;

import java.security.SecureRandom;
import java.util.Locale;

import com.dropbox.sync.android.DbxAccountInfo2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native core's sign-in: there is no server, so the account typed in is
 * accepted and its details derive from the email: the uid from the address, the name from the
 * part before '@'. Each sign-in gets a new token, as a server issues one.
 */
final class Accounts {
    /** The quota of a new account, in bytes (2 GiB). */
    static final long QUOTA = 2L << 30;

    private static final SecureRandom random = new SecureRandom();

    private Accounts() {
    }

    /** The account of this email, signed in with a new token. */
    static Core.Account signIn(String email) {
        String address = email.trim().toLowerCase(Locale.ROOT);
        Core.Account account = Core.account(String.valueOf(address.hashCode() & 0x7fffffff));
        synchronized (account) {
            account.email = address;
            if (account.displayName == null) {
                account.displayName = displayName(address);
            }
            account.tokenKey = token();
            account.tokenSecret = token();
        }
        return account;
    }

    /** "jane.doe@example.com" gives "Jane Doe". */
    static String displayName(String email) {
        StringBuilder name = new StringBuilder();
        for (String part : email.substring(0, Math.max(email.indexOf('@'), 0)).split("[._+-]+")) {
            if (!part.isEmpty()) {
                if (name.length() > 0) {
                    name.append(' ');
                }
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return name.length() > 0 ? name.toString() : email;
    }

    /** The account as the server describes it (raw JSON). */
    static String json(Core.Account account) {
        JSONObject json = new JSONObject();
        try {
            // What DbxAccountInfo reads: the address (verified unless the service holds it as
            // unverified), the role, photos allowed, and the quota with nothing used yet.
            json.put("uid", account.uid).put("display_name", account.displayName).put("email", account.email)
                    .put("email_verified", Shares.isVerified(account.email)).put("role", "personal").put("can_use_photos", true)
                    .put("quota_info", new JSONObject().put("quota", QUOTA).put("normal", 0).put("shared", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    static DbxAccountInfo2 info(Core.Account account) {
        return new DbxAccountInfo2(json(account), 0, 0, QUOTA, account.uid, account.email,
                Shares.isVerified(account.email), "personal",
                account.displayName, account.displayName, null, null, true);
    }

    private static String token() {
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
