package com.dropbox.android_util.lock;

import com.dropbox.android_util.auth.SystemAccountManagerWrapper;

/**
 * Tells the settings screen whether a lock code is set on this device.
 */
public final class LockCodeHelper {
    private final LockManager lockManager;

    public LockCodeHelper(SystemAccountManagerWrapper accounts) {
        this.lockManager = new LockManager(accounts);
    }

    public boolean isLockCodeEnabled() {
        return lockManager.isPasscodeSet();
    }
}
