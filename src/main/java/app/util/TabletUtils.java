/*
 * Treats a device as a tablet when its smallest screen width is at least 600 dp, whatever the
 * current orientation.
 */
package app.util;

import android.content.res.Resources;

public final class TabletUtils {

    public static boolean isTablet(Resources res) {
        int smallestScreenWidthDp = res.getConfiguration().smallestScreenWidthDp;
        final int TABLET_SCREEN_WIDTH_DP_MIN = 600;
        return smallestScreenWidthDp >= TABLET_SCREEN_WIDTH_DP_MIN;
    }
}
