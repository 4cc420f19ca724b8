package com.dropbox.sync.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dropbox.client2.android.AuthActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Main class for managing {@link DbxAccount} instances. Only one instance exists per
 * application.
 * </p>
 */
public class Dropbox {
    static final String TAG = Dropbox.class.getName();

    /**
     * This lock guards instance. Static access synchronizes on it, while instance methods lock the
     * Dropbox object.
     */
    private static final Object lock = new Object();
    private static Dropbox instance = null;

    private final Map accounts;

    private final AccountManager2 config;

    private final CoreLogger logger;

    private Dropbox(AccountManager2 config) {
        this.accounts = new HashMap();
        this.logger = CoreLogger.getInstance();
        this.config = config;

        ClientConfig appConfig = this.config.getConfig();

        logger.logInfo(TAG, "Dropbox initialized for application: " + appConfig.publicConfig.appKey + " ("
                + appConfig.userAgent + ")");
    }

    /**
     * Initializes the Dropbox SDK Library with the default hosts and the stored credentials.
     * Calling it again with the same configuration has no effect; calling it with a different
     * configuration throws {@link AlreadyInitializedException}.
     *
     * @param context
     *            The application context.
     * @param appConfig
     *            Contains all application specific data that the client should pass to the Dropbox
     *            SDK Library.
     */
    static Dropbox ensureInitialized(Context context, AppConfig appConfig) {
        return initialize(context, appConfig, DropboxHosts.DEFAULT, getCredentials(context), true);
    }

    static AccountStore getCredentials(Context context) {
        // Credentials live in private shared preferences named "dropbox-credentials".
        SharedPreferences prefs = context.getSharedPreferences("dropbox-credentials",
                Context.MODE_PRIVATE);

        return new SharedPrefsAccountStore(prefs, CoreLogger.getInstance());
    }

    static Dropbox initialize(Context applicationContext, AppConfig config, DropboxHosts hosts, AccountStore store, boolean isDebugMode) {
        if (applicationContext == null) {
            throw new NullPointerException("applicationContext shouldn't be null.");
        }

        if (config == null) {
            throw new NullPointerException("config shouldn't be null.");
        }

        Dropbox result = null;
        // Environment checks run on every call before the lock, so a repeated call can still throw
        // from them.
        AppConfigStrings appConfigStrings = buildAppConfig(applicationContext, config);

        ClientConfig appInfo = new ClientConfig(
                config,
                hosts,
                appConfigStrings.userAgent,
                appConfigStrings.appName,
                appConfigStrings.appVersion,
                appConfigStrings.deviceId,
                isDebugMode);

        synchronized (lock) {
            // The first call wins. A later call with an equal AppConfig gets the existing
            // instance, and its hosts, store, context and debug flag are ignored.
            if (instance == null) {
                instance = new Dropbox(new AccountManager2(applicationContext, appInfo, store));
            } else if (!config.equals(instance.config.getAppInfo())) {
                throw new AlreadyInitializedException("Dropbox.ensureInitialized called with different configuration.");
            }

            result = instance;
        }

        return result;
    }

    /**
     * Returns the active instance of the SDK library.
     *
     * @return The active instance of the SDK library.
     */
    static Dropbox getInstance() {
        synchronized (lock) {
            if (instance == null) {
                // LedgerEvent relies on this StateException to detect that Dropbox is not
                // initialized.
                throw new StateException("Dropbox isn't initialized.");
            }

            return instance;
        }
    }

    /**
     * Simple check for whether or not the Dropbox SDK has been initialized.
     *
     * @return Whether or not the Dropbox SDK has been initialized.
     */
    static boolean isInitialized() {
        synchronized (lock) {
            return instance != null;
        }
    }

    /**
     * Returns the current {@link DbxAccount} held by the account manager.
     *
     * @return The current {@link DbxAccount}.
     */
    public DbxAccount getAccount() {
        return getAccountManager().getLastAccount();
    }

    /**
     * Returns the account manager.
     *
     * @return the account manager.
     */
    AccountManager2 getAccountManager() {
        return config;
    }

    /**
     * Adds a listener that is notified of account changes. Adding the same listener again has
     * no effect.
     *
     * @param listener
     *            The listener to add.
     */
    public synchronized void addListener(DropboxAccountListener listener) {
        if (listener != null) {
            // A listener already present is skipped, so it is adapted and registered at most once.
            if (!accounts.containsKey(listener)) {
                DropboxListenerAdapter adapter = new DropboxListenerAdapter(this, listener);

                config.addListener(adapter);
                accounts.put(listener, adapter);
            }
        }
    }

    private static AppConfigStrings buildAppConfig(Context context, AppConfig config) {
        AndroidEnv.checkApplicationContext(context);

        PackageInfo packageInfo;
        try {
            packageInfo = AndroidEnv.getPackageInfo(context);
        } catch (AccountInfoException e) {
            throw new CacheException("caught unexpected exception", e);
        }

        // Activity and AuthActivity checks run only with enableLogging; service and permission
        // checks always run.
        if (config.enableLogging) {
            AndroidEnv.checkActivities(packageInfo);
        }

        AndroidEnv.checkServices(packageInfo);
        AndroidEnv.checkPermissions(context);

        if (config.enableLogging) {
            AuthActivity.checkAppBeforeAuth(context, config.appKey, false);
        }

        String userAgent = SyncUserAgent.getUserAgent(context);
        String appVersion = AndroidEnv.getUserAgent(context, packageInfo)
                + " Dropbox-Sync-Sdk-Android/3.1+dev";

        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String appName = null;
        // The name is taken from the label resource first, then the non-localized label, then the
        // package name.
        if (applicationInfo.labelRes != 0)
            appName = context.getString(applicationInfo.labelRes);
        else if (applicationInfo.nonLocalizedLabel != null)
            appName = applicationInfo.nonLocalizedLabel.toString();
        else
            appName = context.getPackageName();

        String deviceId = AndroidEnv.getAndroidId(context);

        return new AppConfigStrings(userAgent, appName, appVersion, deviceId);
    }
}
