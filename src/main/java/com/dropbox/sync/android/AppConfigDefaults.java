package com.dropbox.sync.android;

import app.carousel.interaction.StringConstants;

/**
 * Mutable statics, read at each createConfig call. A change affects only configs created
 * afterwards.
 */
public class AppConfigDefaults {
    public static boolean enableLogging = false;
    public static boolean enableSsl = true;
    public static String userAgent = "carandroid";

    public static AppConfig createConfig() {
        return new AppConfig(StringConstants.APP_KEY.toString(), StringConstants.APP_SECRET.toString(), enableLogging, enableSsl, userAgent);
    }
}
