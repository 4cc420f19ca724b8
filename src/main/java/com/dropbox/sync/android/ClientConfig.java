package com.dropbox.sync.android;

import java.util.Locale;

/**
 * <p>
 * Client configuration.
 * </p>
 */
public class ClientConfig {

    public final AppConfig publicConfig;

    /** The hosts used to make requests to the API endpoints. */
    public final DropboxHosts hosts;

    public final Locale locale;

    /** The user-agent header value which is sent every request. */
    public final String userAgent;

    /** The name of this app. */
    public final String appName;

    /** The version of this app. */
    public final String appVersion;

    /** An identifier for the device. */
    public final String deviceId;

    public final boolean isDebug;

    /**
     * Every reference argument must be non-null, otherwise a NullPointerException names the field.
     * Throwing before the constructor ends means no half-built config escapes.
     */
    ClientConfig (AppConfig publicConfig, DropboxHosts hosts, String userAgent, String appName,
                  String appVersion, String deviceId, boolean isDebug) {
        if (publicConfig == null) {
            throw new NullPointerException("publicConfig shouldn't be null.");
        }
        this.publicConfig = publicConfig;

        if (hosts == null) {
            throw new NullPointerException("hosts shouldn't be null.");
        }
        this.hosts = hosts;

        // Taken once at construction. Later changes to the default locale do not reach this
        // config.
        this.locale = Locale.getDefault();
        if (locale == null) {
            throw new NullPointerException("locale shouldn't be null.");
        }

        this.userAgent = userAgent;
        if (userAgent == null) {
            throw new NullPointerException("userAgent shouldn't be null.");
        }

        this.appName = appName;
        if (appName == null) {
            throw new NullPointerException("appName shouldn't be null.");
        }

        this.appVersion = appVersion;
        if (appVersion == null) {
            throw new NullPointerException("appVersion shouldn't be null.");
        }

        this.deviceId = deviceId;
        if (deviceId == null) {
            throw new NullPointerException("deviceId shouldn't be null.");
        }

        this.isDebug = isDebug;
    }
}
