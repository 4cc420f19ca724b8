package dalnoria.db1150200.prefs;

public class PrefsSettings {

    private static PrefsSettings instance = null;

    /**
     * Must stay above the items and lock, because the item initializers below take host and field
     * initializers run in declaration order.
     */
    private final PrefsHost host = new SettingsHost(this);

    private final Object lock = new Object();

    // Does the user want to receive early releases?
    private final BooleanPrefItem earlyReleasesEnabled = new BooleanPrefItem(host, "EARLY_RELEASES_ENABLED", false);

    // Version at which the user disabled early releases.
    private final IntPrefItem earlyReleasesDisabledAtVersion = new IntPrefItem(host, "EARLY_RELEASES_DISABLED_AT_VERSION", 0);

    // The time of the last report to the host.
    private final LongPrefItem lastReportHostTime = new LongPrefItem(host, "LAST_REPORT_HOST_TIME", 0);

    // The time the user was last prompted to update.
    private final LongPrefItem lastUpdatePromptTime = new LongPrefItem(host, "LAST_UPDATE_PROMPT_TIME", 0);

    private final ListenerList listeners;

    private final PrefsDatabaseHelper dbHelper;

    public static synchronized void init(final PrefsDatabaseHelper dbHelper) {
        // init may succeed only once per process, and a second call throws IllegalStateException.
        // The public constructor still allows other instances.
        if (PrefsSettings.instance != null) {
            throw new IllegalStateException();
        } else {
            PrefsSettings.instance = new PrefsSettings(dbHelper);
        }
    }

    public PrefsSettings(final PrefsDatabaseHelper dbHelper) {
        super();
        this.listeners = new ListenerList();
        this.dbHelper = dbHelper;
    }

}
