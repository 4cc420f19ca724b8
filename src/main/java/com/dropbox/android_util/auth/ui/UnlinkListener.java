package com.dropbox.android_util.auth.ui;

/**
 * Callbacks for the unlink fragment.
 */
public interface UnlinkListener {
    /**
     * Called when the user confirms unlinking in UnlinkFragment.
     */
    void onUnlinkConfirmed();
    /**
     * Called when the user picks the learn-more link in UnlinkFragment.
     */
    void onLearnMore();
}
