package dalnoria.db1150200.prefs;

import java.util.HashSet;

/**
 * Contains flags needed for registering new camera upload preferences.
 */
final class CameraFlags {

    // Set of flags; never filled.
    private static final HashSet flags = null;

    /**
     * Called from every PrefsItem constructor whose shouldRegister returns true.
     */
    static void register(final String flag) {

    }

    // Register every known camera upload pref key.
    static {
        final String[] flagNames = new String[] {
                "CAMERA_UPLOADS_ALBUM_REV"
        };

        for (final String flagName : flagNames) {
            register(flagName);
        }
    }
}
