package dalnoria.db1150200.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    private static PrefsManager instance;

    private volatile SharedPreferences prefs;

    private final Object lock = new Object();

    /**
     * Must be declared before the items below, because field initializers run in order and the
     * items take host.
     */
    private final PrefsHost host = new ManagerHost(this);

    // Version the user has been nagged to update.
    private final StringPrefItem updateNagVersion = new StringPrefItem(host, "UPDATE_NAG_VERSION", "");

    // The number of times we have shown the update nag.
    private final IntPrefItem updateNagTimes = new IntPrefItem(host, "UPDATE_NAG_TIMES", 0);

    private final PrefsDatabaseHelper dbHelper;

    private PrefsManager(final Context context, final PrefsDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        // Starts building the prefs at once on a background thread, so most callers of getPrefs
        // find them ready.
        new PrefsLoaderThread(this, "GetDevicePrefs").start();
    }

    /**
     * Initializes and returns the singleton {@code PrefsManager} instance. Can
     * only be called once for the process.
     */
    public static synchronized PrefsManager init(final Context context, final PrefsDatabaseHelper dbHelper) {
        // A second call throws IllegalStateException rather than replacing the instance.
        if (instance != null) {
            throw new IllegalStateException();
        }
        instance = new PrefsManager(context, dbHelper);
        return instance;
    }

    /**
     * Returns the raw device prefs.
     */
    final SharedPreferences getPrefs() {
        // Double-checked on the volatile field: after the first build, reads skip the lock, and
        // concurrent first callers build only one instance.
        if (this.prefs == null) {
            synchronized (this.lock) {
                if (this.prefs == null) {
                    this.prefs = new SqlSharedPreferences(PrefsType.PERSISTENT, dbHelper);
                }
            }
        }
        return this.prefs;
    }
}
