package nativecore;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the native core (libDropboxSyncInternal and the libraries beside it): the state
 * the app hands the core, kept in memory, one per process (start.PhoneRunner gives each test a
 * process of its own). The shadows in this package answer from it; nothing here is a fixed
 * answer.
 *
 * Native objects are handles: {@link #handle} registers a Java object for one and {@link #get}
 * finds it again; {@link #proxy} builds the app's {@code Foo$CppProxy} around a new handle.
 */
public final class Core {
    /** The variant of a feature the server never sent a variant for. */
    public static final String DEFAULT_VARIANT = "CONTROL";

    private static final Map<Long, Object> objects = new HashMap<>();
    private static long nextHandle = 0x1000;

    /** Process-wide: what CrashData, the crash installers, the ledger and the logger were given. */
    public static final Map<String, Object> crashData = new LinkedHashMap<>();
    public static final List<String> log = new ArrayList<>();

    /** The accounts signed in on this device, by uid. */
    public static final Map<String, Account> accounts = new LinkedHashMap<>();

    /** Feature variants the server sent (for the device and every account). */
    public static final Map<String, String> variants = new HashMap<>();

    private Core() {
    }

    /** An account the core knows: from a sign-in, or from the app when it links a stored one. */
    public static final class Account {
        public final String uid;
        public String email;
        public String displayName;
        public String tokenKey;
        public String tokenSecret;
        /** The password the account was created or first signed in with (null: none yet). */
        public String password;
        /** Parameter stores by namespace. */
        public final Map<String, Map<String, Object>> parameters = new HashMap<>();
        /** What the app set on the account's client (long poll, application active...). */
        public final Map<String, Object> clientState = new HashMap<>();
        /** The native objects handed out for the account, by name (one each, as the core keeps). */
        final Map<String, Object> objects = new HashMap<>();

        Account(String uid) {
            this.uid = uid;
        }

        public Map<String, Object> parameters(String namespace) {
            return parameters.computeIfAbsent(namespace, ns -> SettingsCalls.defaults(ns));
        }

        /** The account's one {@code className} proxy under {@code name}, made on first use. */
        synchronized Object object(String name, java.util.function.Supplier<Object> make) {
            return objects.computeIfAbsent(name, n -> make.get());
        }
    }

    public static synchronized Account account(String uid) {
        return accounts.computeIfAbsent(uid, Account::new);
    }

    /** The account whose token key and secret these are, or null. */
    public static synchronized Account accountByToken(String key, String secret) {
        for (Account account : accounts.values()) {
            if (key.equals(account.tokenKey) && secret.equals(account.tokenSecret)) {
                return account;
            }
        }
        return null;
    }

    public static synchronized long handle(Object object) {
        long handle = nextHandle++;
        objects.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(long handle) {
        return (T) objects.get(handle);
    }

    public static synchronized void free(long handle) {
        objects.remove(handle);
    }

    /** A new {@code className} (a {@code Foo$CppProxy}) around a new handle for {@code state}. */
    public static Object proxy(String className, Object state) {
        try {
            Class<?> proxyClass = Class.forName(className, true, Core.class.getClassLoader());
            Constructor<?> constructor = proxyClass.getDeclaredConstructor(long.class);
            constructor.setAccessible(true);
            return constructor.newInstance(handle(state));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + className, e);
        }
    }
}
