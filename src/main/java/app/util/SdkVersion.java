/*
 * Compares the device's API level with a given level; for example, on API 21 isSdkAbove(21) is
 * false while isSdkAtLeast(21) is true.
 */
package app.util;

import android.os.Build;

public class SdkVersion {
    public static boolean isSdkAbove(int sdkInt) {
        return Build.VERSION.SDK_INT > sdkInt;
    }

    public static boolean isSdkAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    public static boolean isSdkBelow(int sdkInt) {
        return Build.VERSION.SDK_INT < sdkInt;
    }

    public static boolean isSdkAtMost(int sdkInt) {
        return Build.VERSION.SDK_INT <= sdkInt;
    }
}
