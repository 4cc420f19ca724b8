/*
 * Reports the feature as unsupported on every call; the private constructor prevents instances.
 */
package app.util;

import android.annotation.TargetApi;
import android.os.Build;

public final class FeatureSupport {

    private static final String TAG = FeatureSupport.class.getName();

    private FeatureSupport() {
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean isSupported() {
        return false;
    }

}
