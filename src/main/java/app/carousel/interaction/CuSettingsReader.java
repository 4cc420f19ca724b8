/*
 * Reads the camera upload settings from the Dropbox app through a content provider call, or
 * returns settings with every flag false when that app is not installed.
 */
package app.carousel.interaction;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.dropbox.android_util.auth.AccountUtils;

import app.util.Preconditions;
import dalnoria.db1150200.interaction.CuSettings;

/**
 * Provides the CU sync settings from the Dropbox app's settings provider.
 */
public final class CuSettingsReader {
    private static final Uri CU_SETTINGS_URI = Uri.parse("content://com.dropbox.android.provider.DbxCuSettingsProvider");

    public static CuSettings getSettings(Context c) {
        Preconditions.noOpQuiet();

        if (!AccountUtils.isDropboxInstalled(c)) {
            return new CuSettings(
                    false,  // CU off
                    false,  // not using 3g
                    false,
                    false); // no video inclusion
        }

        Bundle response = c.getContentResolver().call(
                CU_SETTINGS_URI, "CU_SETTINGS_METHOD", null, null);
        // The third value is the negation of CU_SETTINGS_HAS_3G_LIMIT, which defaults to true, so
        // a missing key yields false. CU_ENABLED has no explicit default, so Bundle.getBoolean
        // gives false when it is absent.
        return new CuSettings(
                response.getBoolean("CU_ENABLED"),
                response.getBoolean(("CU_SETTINGS_USES_3G"), false),
                !response.getBoolean("CU_SETTINGS_HAS_3G_LIMIT", true),
                response.getBoolean("CU_SETTINGS_VIDEOS_ENABLED", false));
    }
}
