/*
 * Chooses a SecureRandom implementation by platform API level: LinuxPrngSecureRandom at level 18
 * or lower, and the default SecureRandom above that.
 */
package com.dropbox.sync.android;

import android.os.Build;

import java.security.SecureRandom;

class SecureRandomFactory {

    static final String TAG = SecureRandomFactory.class.getName();

    private SecureRandomFactory() {
    }

    public static SecureRandom createSecureRandom() {
        SecureRandom result;
        // For example, level 18 gets LinuxPrngSecureRandom and level 19 gets the default
        // implementation.
        if(Build.VERSION.SDK_INT <= 18) {
            CoreLogger.getInstance()
                    .traceMessage(TAG, "Using LinuxPRNGSecureRandom to work around OpenSSL seeding issue.");
            result = new LinuxPrngSecureRandom();
        }
        else {
            result = new SecureRandom();
        }
        return result;
    }
}
