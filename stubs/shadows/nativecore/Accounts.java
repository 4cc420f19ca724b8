package nativecore;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.dropbox.sync.android.DbxAccountInfo2;
import com.dropbox.sync.android.DbxTwofactorDeliveryMode;
import com.dropbox.sync.android.DbxTwofactorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native core's sign-in: there is no server, so the account typed in is
 * accepted and its details derive from the email: the uid from the address, the name from the
 * part before '@' (or the name typed when the account was created); its quota and the space it
 * uses are what SettingsCalls counts. Each sign-in gets a new
 * token, as a server issues one. An account keeps the password it was created or first signed in
 * with. Accounts marked for two-step sign-in (by a test's own call only) get a code by SMS for
 * each sign-in; the codes and password reset mails sent are kept here.
 */
public final class Accounts {
    /** The quota of a new account, in bytes (2 GiB). */
    static final long QUOTA = 2L << 30;

    /** How long a two-step sign-in waits for its code. */
    private static final long CHECKPOINT_MILLIS = 10 * 60 * 1000L;

    private static final SecureRandom random = new SecureRandom();

    /** The addresses a password reset link was mailed to, in order. */
    public static final List<String> resetMails = new ArrayList<>();
    /** The two-step codes sent, by address, in order. */
    public static final Map<String, List<String>> codesSent = new HashMap<>();
    /** Addresses with two-step sign-in: the phone their codes go to. */
    private static final Map<String, String> twoStep = new HashMap<>();
    /** Two-step sign-ins waiting for their code: checkpoint token to address. */
    private static final Map<String, String> checkpoints = new HashMap<>();

    private Accounts() {
    }

    private static String address(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String uid(String address) {
        return String.valueOf(address.hashCode() & 0x7fffffff);
    }

    /** The account of this email, signed in with a new token. */
    public static Core.Account signIn(String email) {
        String address = address(email);
        Core.Account account = Core.account(uid(address));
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

    /** Whether the password is this email's: the account's own, or the first one it is given. */
    static boolean checkPassword(String email, String password) {
        Core.Account account = Core.account(uid(address(email)));
        synchronized (account) {
            if (account.password == null) {
                account.password = password;
            }
            return account.password.equals(password);
        }
    }

    /** A new account with this email, name and password, signed in; null if the email has one. */
    static Core.Account create(String email, String password, String name) {
        String uid = uid(address(email));
        Core.Account account;
        synchronized (Core.class) {
            if (Core.accounts.containsKey(uid)) {
                return null;
            }
            account = Core.account(uid);
        }
        synchronized (account) {
            account.password = password;
            account.displayName = name;
        }
        return signIn(email);
    }

    static synchronized void resetMailSent(String email) {
        resetMails.add(address(email));
    }

    /** Marks the email's account as signing in in two steps, its codes sent to this phone. */
    public static synchronized void requireTwoStep(String email, String phone) {
        twoStep.put(address(email), phone);
    }

    /** The second step of this email's sign-in (a code sent), or null when it has none. */
    static synchronized DbxTwofactorInfo challenge(String email) {
        String address = address(email);
        if (!twoStep.containsKey(address)) {
            return null;
        }
        String checkpoint = token();
        checkpoints.put(checkpoint, address);
        sendCode(checkpoint);
        return new DbxTwofactorInfo(checkpoint, DbxTwofactorDeliveryMode.SMS,
                System.currentTimeMillis() + CHECKPOINT_MILLIS, twoStep.get(address));
    }

    /** Sends a new code for the sign-in waiting under this checkpoint; false if none waits. */
    static synchronized boolean sendCode(String checkpoint) {
        String address = checkpoints.get(checkpoint);
        if (address != null) {
            codesSent.computeIfAbsent(address, a -> new ArrayList<>())
                    .add(String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        }
        return address != null;
    }

    /** The address whose sign-in waits under this checkpoint, or null. */
    static synchronized String checkpoint(String checkpoint) {
        return checkpoints.get(checkpoint);
    }

    /** Whether the code is the last one sent for this checkpoint; the right one ends the wait. */
    static synchronized boolean verify(String checkpoint, String code) {
        String address = checkpoints.get(checkpoint);
        List<String> sent = address == null ? null : codesSent.get(address);
        boolean right = sent != null && sent.get(sent.size() - 1).equals(code);
        if (right) {
            checkpoints.remove(checkpoint);
        }
        return right;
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
            // unverified), the role, photos allowed, and the account's quota and the bytes it uses.
            json.put("uid", account.uid).put("display_name", account.displayName).put("email", account.email)
                    .put("email_verified", Shares.isVerified(account.email)).put("role", "personal").put("can_use_photos", true)
                    .put("quota_info", new JSONObject().put("quota", SettingsCalls.quota(account))
                            .put("normal", SettingsCalls.usedBytes(account)).put("shared", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    static DbxAccountInfo2 info(Core.Account account) {
        return new DbxAccountInfo2(json(account), SettingsCalls.usedBytes(account), 0, SettingsCalls.quota(account),
                account.uid, account.email, Shares.isVerified(account.email), "personal",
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
