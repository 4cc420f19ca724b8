/*
 * Reports whether Google Play Services can be used on this device. When they can't, it logs
 * whether the result is one the user could resolve or not.
 */
package com.dropbox.carousel;

import android.content.Context;

import dalnoria.db1150200.crashreport.DebugLog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Check whether Google Play Services are available on this device.
 */
public final class PlayServicesChecker {

    private static final String TAG = PlayServicesChecker.class.getName();

    private PlayServicesChecker() {
    }

    public static boolean isPlayServicesAvailable(Context context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        // Both branches only log and then return false; no resolution dialog is shown here.
        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
            DebugLog.logInfo(TAG, "Need to show a message about google play services");
        } else {
            DebugLog.logInfo(TAG, "This device is not supported.");
        }
        return false;
    }
}
