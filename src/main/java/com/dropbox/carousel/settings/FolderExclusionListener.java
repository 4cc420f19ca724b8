package com.dropbox.carousel.settings;

/**
 * Called on the onboarding handler's thread, and only after the stored flag has really changed.
 */
public interface FolderExclusionListener {
    /*
     * The value returned from FolderExclusionOnboarding.isFolderExclusionNeeded() may
     * have changed.
     */
    void onFolderExclusionChanged();
}
