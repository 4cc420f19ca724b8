package com.dropbox.android_util.lock;

import com.dropbox.android_util.auth.SystemAccountManagerWrapper;

/**
 * The lock-code gate of a user screen: a lock is required whenever a passcode is set.
 */
public final class ContactItemClickListener {
    private final LockManager lockManager;

    public ContactItemClickListener(SystemAccountManagerWrapper accounts) {
        this.lockManager = new LockManager(accounts);
    }

    public boolean isLockRequired() {
        return lockManager.isPasscodeSet();
    }
}
