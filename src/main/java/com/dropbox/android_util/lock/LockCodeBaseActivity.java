package com.dropbox.android_util.lock;

import com.dropbox.carousel.ExecuteUnlinkActivity;

/**
 * The passcode screen as an unlock screen with the app's logo and unlock message. It logs no
 * events; the erase-on-failure unlink unlocks the app and hands the unlink to the unlink screen,
 * as PasscodeActivity does.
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
        getAuthManager().getPasscodeReceiver().unlock();
        startActivity(ExecuteUnlinkActivity.createIntent(this));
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
