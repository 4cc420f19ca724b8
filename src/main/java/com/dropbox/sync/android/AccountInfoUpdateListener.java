package com.dropbox.sync.android;

/**
 * Told when the core asks for fresh account info (NativeApp's onNeedAccountInfoUpdate callback).
 */
interface AccountInfoUpdateListener {
    void onRefreshNeeded();
}
