package com.dropbox.android_util.lock;

/**
 * The passcode screen as an unlock screen with the app's logo and unlock message. It logs no
 * events; the erase-on-failure unlink ends the screen and leaves the app locked.
 */
public abstract class LockCodeBaseActivity extends PasscodeBaseActivity {

    protected abstract int getUnlockMessageResId();

    @Override
    protected int getActionBarIconResId() {
        return getLogoResId();
    }

    @Override
    protected int getUnlockButtonTextResId() {
        return getUnlockMessageResId();
    }

    @Override
    protected void onLogout() {
        finish();
    }

    @Override
    protected void logLockOut() {}

    @Override
    protected void logPasscodeAdded() {}

    @Override
    protected void logPasscodeChanged() {}

    @Override
    protected void logPasscodeRemoved() {}

    @Override
    protected void logLogoutEnabledChanged() {}

    @Override
    protected void logVerifyFailed(int attempts) {}
}
