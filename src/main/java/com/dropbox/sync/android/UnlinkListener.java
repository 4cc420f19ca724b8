package com.dropbox.sync.android;

/**
 * Told when the server has unlinked the app's account (NativeApp's onUnlink callback).
 */
interface UnlinkListener {
    void onUnlinked();
}
