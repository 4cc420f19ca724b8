package com.dropbox.android_util.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Finds the core app that holds the shared accounts (the package AccountUtils checks).
 */
public final class AppPackageFinder {
    private static final String CORE_APP_PACKAGE = "com.dropbox.android";

    /**
     * The core app's label as installed; without it, the name of its package.
     */
    public static String getCoreAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(CORE_APP_PACKAGE, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return CORE_APP_PACKAGE;
        }
    }
}
