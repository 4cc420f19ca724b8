/*
 * Builds an AppConfig from the AppKeys constants and three mutable static defaults; changing a
 * static before createConfig affects every later config.
 */
package com.dropbox.sync.android;

import dalnoria.db1150200.common.AppKeys;

public class AppConfigDefaults {
    public static boolean enableLogging = false;
    public static boolean enableSsl = true;
    public static String userAgent = "carandroid";

    public static AppConfig createConfig() {
        return new AppConfig(AppKeys.APP_KEY.toString(), AppKeys.APP_SECRET.toString(), enableLogging, enableSsl, userAgent);
    }
}
