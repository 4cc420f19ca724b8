/*
 * Creates and owns the native app environment. A Config snapshot of hosts, app keys, locale, user
 * agent, device details and optional ledger handles is built first and handed to nativeInit. The
 * returned handle is used to fetch an EnvExtras object, which is initialized with an
 * EnvInitCallback and an optional tracer, and most public methods forward to that EnvExtras.
 * Native code calls back into this object to refresh battery and network state and to obtain an
 * HTTP factory. Teardown follows the same once-only deinitialize and free-in-finalize pattern as
 * the client classes.
 */
package com.dropbox.sync.android;

import android.content.Context;

import com.dropbox.ledger.android.Ledger;
import com.dropbox.ledger.android.LedgerHandles;
import com.dropbox.sync.android.annotations.JniAccess;
import com.squareup.okhttp.OkHttpClient;
import http.OkHttpFactory;

import java.util.ArrayList;
import java.util.Locale;

/**
 * JNI wrapper for the native app environment.
 */
@JniAccess
class NativeEnv {

    private static final String logTag = NativeEnv.class.getName();

    private final NativeLib nativeLib;
    private final Ledger ledger;
    private final ConnectivityListener stateListener;
    private final Config config;
    private final long nativeHandle;
    private boolean initialized;

    /**
     * Set during initNative from the native handle; every forwarding method below relies on it.
     */
    private EnvExtras extras;

    /**
     * Immutable snapshot whose annotated fields are read by native init.
     */
    @JniAccess
    public static class Config {
        @JniAccess
        public final String systemName;

        // hosts:
        @JniAccess
        public final String apiHost;
        @JniAccess
        public final String apiDebugHost;
        @JniAccess
        public final String contentHost;
        @JniAccess
        public final String webHost;
        @JniAccess
        public final String notifyHost;
        @JniAccess
        public final String photoContentHost;
        @JniAccess
        public final String eventbusHost;
        @JniAccess
        public final String boltHost;

        // Public Config
        @JniAccess
        public final String appKey;
        @JniAccess
        public final String appSecret;
        @JniAccess
        public final String locale;
        @JniAccess
        public final String userAgent;

        // Sys info for logger:
        @JniAccess
        public final String logSystemManufacturer;
        @JniAccess
        public final String logSystemModel;
        @JniAccess
        public final String logSystemVersion;
        @JniAccess
        public final String logScreenSize;
        @JniAccess
        public final String logScreenDensity;
        @JniAccess
        public final String logMemoryAvailableMb;
        @JniAccess
        public final String logAppName;
        @JniAccess
        public final String logAppVersion;
        @JniAccess
        public final String logDeviceId;

        // ledger optional handles:
        @JniAccess
        public final long ledgerHandles;
        @JniAccess
        public final long ledgerContext;

        // platform specific threads and jobs:
        @JniAccess
        public final PlatformThreads platformThreads;

        // collects config, device and ledger data for native code
        Config(Context context, ClientConfig coreConfig, Ledger ledger) {
            this.systemName = "android";

            // api hosts:
            if (coreConfig == null) throw new NullPointerException("coreConfig");
            // coreConfig is checked before its first dereference; each required value is then
            // checked right after it is read, so the NullPointerException message names the
            // missing field.
            this.apiHost = coreConfig.hosts.api;
            if (this.apiHost == null) throw new NullPointerException("apiHost");
            this.apiDebugHost = coreConfig.hosts.apiDebug;
            if (this.apiDebugHost == null) throw new NullPointerException("apiDebugHost");
            this.contentHost = coreConfig.hosts.content;
            if (this.contentHost == null) throw new NullPointerException("contentHost");
            this.webHost = coreConfig.hosts.web;
            if (this.webHost == null) throw new NullPointerException("webHost");
            this.notifyHost = coreConfig.hosts.notify;
            if (this.notifyHost == null) throw new NullPointerException("notifyHost");
            this.photoContentHost = coreConfig.hosts.photoContent;
            if (this.photoContentHost == null) throw new NullPointerException("photoContentHost");
            this.eventbusHost = coreConfig.hosts.eventbus;
            if (this.eventbusHost == null) throw new NullPointerException("eventbusHost");
            this.boltHost = coreConfig.hosts.bolt;
            if (this.boltHost == null) throw new NullPointerException("boltHost");

            // public config:
            this.appKey = coreConfig.publicConfig.appKey;
            if (this.appKey == null) throw new NullPointerException("appKey");
            // appSecret is the only value taken from coreConfig that may stay null.
            this.appSecret = coreConfig.publicConfig.appSecret; // may be null
            Locale defaultLocale = Locale.getDefault();
            if (defaultLocale == null) throw new NullPointerException("Locale.getDefault()");
            // Joins language and country with an underscore, for example language en and country
            // US give en_US; an empty country leaves a trailing underscore.
            this.locale = defaultLocale.getLanguage() + "_" + defaultLocale.getCountry();
            this.userAgent = coreConfig.userAgent;
            if (this.userAgent == null) throw new NullPointerException("userAgent");

            // sys info for app log:
            this.logSystemManufacturer = AndroidEnv.getDeviceManufacturer();
            if (this.logSystemManufacturer == null) throw new NullPointerException("logSystemManufacturer");
            this.logSystemModel = AndroidEnv.getDeviceModel();
            if (this.logSystemModel == null) throw new NullPointerException("logSystemModel");
            this.logSystemVersion = AndroidEnv.getReleaseVersion();
            if (this.logSystemVersion == null) throw new NullPointerException("logSystemVersion");
            this.logScreenSize = AndroidEnv.getScreenInfo(context);
            if (this.logScreenSize == null) throw new NullPointerException("logScreenSize");
            this.logScreenDensity = String.valueOf(AndroidEnv.getDensityDpi(context));
            if (this.logScreenDensity == null) throw new NullPointerException("logScreenDensity");
            this.logMemoryAvailableMb = String.valueOf(AndroidEnv.getLargeMemoryClass(context));
            if (this.logMemoryAvailableMb == null) throw new NullPointerException("logMemoryAvailableMb");
            this.logAppName = coreConfig.appName;
            if (this.logAppName == null) throw new NullPointerException("logAppName");
            this.logAppVersion = coreConfig.appVersion;
            if (this.logAppVersion == null) throw new NullPointerException("logAppVersion");
            this.logDeviceId = coreConfig.deviceId;
            if (this.logDeviceId == null) throw new NullPointerException("logDeviceId");

            // Without a ledger both handle fields are 0; with one, a new LedgerHandles is
            // requested for each Config built.
            if (ledger != null) {
                final LedgerHandles ledgerHandles = ledger.newHandles();
                this.ledgerHandles = ledgerHandles.callbacks;
                this.ledgerContext = ledgerHandles.nativeContext;
            } else {
                this.ledgerHandles = 0;
                this.ledgerContext = 0;
            }

            // Each Config gets its own NativePlatformThreads instance.
            platformThreads = new NativePlatformThreads();
        }
    }

    static {
        // Loads the library before nativeClassInit, a native method, can run.
        NativeLib.loadLibraryOnce();
        nativeClassInit();
    }

    NativeEnv(NativeLib nativeLib, Context context,
              ClientConfig coreConfig, Ledger ledger)
    {
        // Delegates with no connectivity listener, which in turn supplies no tracer.
        this(nativeLib, context, coreConfig, ledger, null);
    }

    NativeEnv(NativeLib nativeLib, Context context,
              ClientConfig coreConfig, Ledger ledger,
              ConnectivityListener stateListener)
    {
        // Delegates with a null tracer; extras.init receives that null.
        this(nativeLib, context, coreConfig, ledger, null, stateListener);
    }

    NativeEnv(NativeLib nativeLib, Context context,
              ClientConfig coreConfig, Ledger ledger,
              PerfTracer tracer,
              ConnectivityListener stateListener) {
        this.nativeLib = nativeLib;
        this.ledger = ledger;
        // Config is built before initNative because nativeInit reads it; a missing required value
        // throws here, before any native handle exists.
        this.config = new Config(context, coreConfig, this.ledger);
        this.stateListener = stateListener;
        this.nativeHandle = initNative(config, tracer);
        this.initialized = true;
    }

    private long initNative(Config config, PerfTracer tracer)
    {
        long handle = nativeInit(config);
        // Only checked when assertions are enabled; otherwise a zero handle reaches
        // nativeGetExtras.
        assert handle != 0 : "Invalid native app handle.";

        // extras must exist before init and before any forwarding method is used.
        this.extras = nativeGetExtras( handle );

        // The callback is given this environment before the constructor has finished.
        EnvInitCallback initCb = new EnvInitCallback(this);
        extras.init(initCb, tracer);

        return handle;
    }

    /**
     * Runs at most once: the flag is cleared under the monitor and nativeDeinit runs outside it,
     * after which finalize can free the handle.
     */
    public void deinitialize() {
        synchronized (this) {
            if (!initialized) {
                return;
            }
            initialized = false;
        }

        this.nativeDeinit(nativeHandle);
    }

    @Override
    protected void finalize() {
        // An environment still initialized at collection is logged, and its handle is not freed.
        if (initialized) {
            CoreLogger.getInstance().logError(logTag, "NativeEnv finalized without being deinitialized.");
        } else {
            nativeFree(nativeHandle);
        }
    }

    public long getNativeHandle() {
        return this.nativeHandle;
    }

    public Config getConfig() {
        return this.config;
    }

    //
    // events:
    //

    @JniAccess
    @SuppressWarnings("unused") // called by JNI
    private void refreshBatteryAndChargingStateCallback()
    {
        // Does nothing when no ConnectivityListener was passed in.
        if (stateListener != null) {
            stateListener.refreshBatteryStatus();
        }
    }

    @JniAccess
    @SuppressWarnings("unused") // called by JNI
    private void refreshNetworkStateCallback()
    {
        // Same null guard as the battery callback; the constructors that take no listener pass
        // null.
        if (stateListener != null) {
            stateListener.refreshNetworkStatus();
        }
    }

    //
    // factories:
    //

    @JniAccess
    @SuppressWarnings("unused") // called by JNI
    private HttpFactory getHttpFactory() {
        // Each call builds a new OkHttpClient and wraps it, so no client is shared between
        // factories.
        OkHttpClient httpClient = new OkHttpClient();
        return new OkHttpFactory(httpClient);
    }

    //
    // methods:
    //

    public LogUploaderInterface makeLogUploader() {
        // The log uploader comes straight from native code for this handle.
        return nativeMakeLogUploader(nativeHandle);
    }

    /**
     * These setters forward to extras and may throw DbxException.
     */
    public void setChargingState(DbxChargingState chargingState) throws DbxException { extras.setBatteryChargingState(chargingState); }
    public void setBatteryLevel( DbxBatteryLevel batteryLevel ) throws DbxException { extras.setBatteryLevel( batteryLevel ); }
    public void setNetworkStatus( DbxNetworkStatus network_status ) throws DbxException { extras.setNetworkStatus( network_status ); }
    /**
     * Passes the device model ahead of the email and password.
     */
    public DbxLoginResultWStatus login(final String email, final String password, final String two_factor_code) { return extras.login(AndroidEnv.getDeviceModel(), email, password); }
    public DbxHttpStatus resendTwoFactorCode( final String two_factor_challenge_id ) { return extras.twofactorResend(two_factor_challenge_id); }
    /**
     * extras takes the challenge id before the code, the reverse of this method's parameter order.
     */
    public DbxLoginInfoWStatus verifyTwoFactor( final String two_factor_code, final String two_factor_challenge_id ) { return extras.twofactorVerify(two_factor_challenge_id, two_factor_code); }
    public void resetPassword( final String email ) { extras.passwordReset( email ); }
    /**
     * Like login, prefixes the device model to the account details.
     */
    public DbxLoginInfoWStatus createAccount( final String email, final String password, final String full_name, final String referral_code ) { return extras.createAccount(AndroidEnv.getDeviceModel(), email, password, full_name, referral_code); }
    /**
     * Both arguments are JSON strings passed straight to extras.
     */
    public DbxAccountInfoResult getAccountInfo(final String dropbox_account_json, final String dropbox_secret_json) {return extras.accountInfo(dropbox_account_json, dropbox_secret_json); }
    public DbxAccountInfo2 getAccountInfoFromJson(final String json) { return extras.accountInfoFromRawJson(json); }

    public void initializeLocalization(DbxLocalizationCallbacks cbs)
    {
        extras.initializeLocalizationCallbacks(cbs);
    }
    
    /**
     * gandalfInit must run before the instance is read; if it throws DbxException the instance is
     * never fetched.
     */
    public Gandalf initGandalf(String s, ArrayList arraylist) throws DbxException
    {
        extras.gandalfInit(s, arraylist);
        return extras.getGandalfInstance();
    }

    //
    // natives:
    //


    private static native void nativeClassInit();

    /**
     * Returns the EnvExtras bound to a native app handle.
     */
    private native EnvExtras nativeGetExtras( final long handle );

    /**
     * Reads the Config fields annotated for JNI access and returns the native handle, expected
     * nonzero.
     */
    private native long nativeInit(Config config);
    private native void nativeFree(final long handle);
    private native void nativeDeinit(final long handle);

    private native LogUploaderInterface nativeMakeLogUploader(final long handle);
}
