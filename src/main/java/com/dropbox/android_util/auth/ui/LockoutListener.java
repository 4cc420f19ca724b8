package com.dropbox.android_util.auth.ui;

/**
 * Told when a lockout screen is shown and hidden.
 */
interface LockoutListener {
    void onLockoutShown();

    void onLockoutHidden();
}
