package com.dropbox.sync.android;

/**
 * For an app that links the sync core into its own native library (and loads it itself): the
 * layer then doesn't load its separate library, it only checks that the core is there.
 */
public final class NativeLoader {
    private NativeLoader() {
    }

    /** Must run before the layer is first used (before the app's library load). */
    public static void init() {
        LibraryLoadGuard.disableLoading();
    }
}
