package com.dropbox.android_util.lock;

import com.dropbox.android_util.auth.AccountKey;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;

/**
 * Reads and writes the device passcode kept with the shared accounts (see
 * SystemAccountManagerWrapper.getDeviceLock): the code, the erase-on-failure flag and the time
 * until which entry is locked out. The count of failed tries is kept by the caller.
 */
public final class LockManager {
    public static final int CODE_LENGTH = 4;
    /** Every this many failed tries in a row lock entry out for LOCK_OUT_MILLIS. */
    public static final int TRIES_BEFORE_LOCK_OUT = 5;
    /** With erase on failure, this many failed tries in a row unlink the account. */
    public static final int TRIES_BEFORE_UNLINK = 10;
    public static final long LOCK_OUT_MILLIS = 60 * 1000;

    public enum Check {
        OK, WRONG, LOCKED_OUT, UNLINK
    }

    private final SystemAccountManagerWrapper accounts;

    public LockManager(SystemAccountManagerWrapper accounts) {
        this.accounts = accounts;
    }

    private AccountKey key() {
        return accounts.getDeviceLock();
    }

    public boolean isPasscodeSet() {
        return key().name != null;
    }

    public boolean isPasscodeEnabled() {
        return isPasscodeSet();
    }

    public boolean isEraseOnFailureEnabled() {
        return key().authorized;
    }

    public boolean isEraseDataEnabled() {
        return isEraseOnFailureEnabled();
    }

    public void setEraseOnFailureEnabled(boolean enabled) {
        AccountKey key = key();
        accounts.setDeviceLock(new AccountKey(key.name, enabled, key.expiresAt, key.lastUpdated));
    }

    /**
     * A null code removes the passcode, and with it erase on failure and any lock-out.
     */
    public void setPasscode(String code) {
        AccountKey key = key();
        if (code == null) {
            accounts.setDeviceLock(new AccountKey(null, false, 0, key.lastUpdated));
        } else {
            accounts.setDeviceLock(new AccountKey(code, key.authorized, 0, key.lastUpdated));
        }
    }

    public long getLockedOutUntil() {
        return key().expiresAt;
    }

    public boolean isLockedOut(long now) {
        return now < key().expiresAt;
    }

    /**
     * Checks an entered code. failedBefore is the number of failed tries in a row before this one.
     * While locked out no code is checked. A wrong code that makes TRIES_BEFORE_UNLINK failures
     * with erase on failure gives UNLINK; one that makes a multiple of TRIES_BEFORE_LOCK_OUT
     * starts a lock-out.
     */
    public Check check(String code, int failedBefore, long now) {
        AccountKey key = key();
        if (now < key.expiresAt) {
            return Check.LOCKED_OUT;
        }
        if (key.name != null && key.name.equals(code)) {
            return Check.OK;
        }
        int failed = failedBefore + 1;
        if (key.authorized && failed >= TRIES_BEFORE_UNLINK) {
            return Check.UNLINK;
        }
        if (failed % TRIES_BEFORE_LOCK_OUT == 0) {
            accounts.setDeviceLock(new AccountKey(key.name, key.authorized, now + LOCK_OUT_MILLIS, key.lastUpdated));
            return Check.LOCKED_OUT;
        }
        return Check.WRONG;
    }
}
