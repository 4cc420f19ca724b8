/*
 * Configures the shared passcode lock screen with the launcher icon, unlock text and the
 * AuthManager from AuthHelper, so AuthHelper.initSession must have run before this activity opens.
 * Each lock action maps to one analytics event sent through the event logger: lockout, logout,
 * add, change or remove of the passcode, a change to the logout option, and a failed verify.
 */
package com.dropbox.carousel.auth;

import dalnoria.db1150200.analytics.PasscodeEnableLogoutEvent;
import dalnoria.db1150200.analytics.PasscodeLockOutEvent;
import dalnoria.db1150200.analytics.PasscodeLogoutEvent;
import dalnoria.db1150200.analytics.PasscodeUpdateType;
import dalnoria.db1150200.analytics.PasscodeUpdateEvent;
import dalnoria.db1150200.analytics.PasscodeVerifyEvent;

import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.lock.PasscodeBaseActivity;
import com.dropbox.carousel.ExecuteUnlinkActivity;
import com.dropbox.carousel.R;

public class PasscodeActivity extends PasscodeBaseActivity {

    @Override
    protected int getActionBarIconResId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    protected int getLogoResId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    protected int getUnlockButtonTextResId() {
        return R.string.lock_code_unlock;
    }

    @Override
    protected AuthManager getAuthManager() {
        return AuthHelper.getSession();
    }

    @Override
    protected void logLockOut() {
        new PasscodeLockOutEvent().submit(getEventLogger());
    }

    @Override
    protected void onLogout() {
        // The unlink screen starts before this activity finishes, so the user cannot return to the
        // lock, and the app is no longer locked: a screen resumed before it closes asks for no
        // passcode. The logout event is logged after both.
        getAuthManager().getPasscodeReceiver().unlock();
        startActivity(ExecuteUnlinkActivity.createIntent(this));
        finish();
        new PasscodeLogoutEvent()
                .withMainVerification(true)
                .submit(getEventLogger());
    }

    @Override
    protected void logPasscodeAdded() {
        new PasscodeUpdateEvent().withType(PasscodeUpdateType.ADD).submit(getEventLogger());
    }

    @Override
    protected void logPasscodeChanged() {
        new PasscodeUpdateEvent().withType(PasscodeUpdateType.CHANGE).submit(getEventLogger());
    }

    @Override
    protected void logPasscodeRemoved() {
        new PasscodeUpdateEvent().withType(PasscodeUpdateType.REMOVE).submit(getEventLogger());
    }

    @Override
    protected void logLogoutEnabledChanged() {
        // Sends enabled set to false on every call, whatever the new setting.
        new PasscodeEnableLogoutEvent()
                .withEnabled(false)
                .submit(getEventLogger());
    }

    @Override
    protected void logVerifyFailed(int attempts) {
        // Records the attempt count as passed in, with touch id always reported as not used.
        new PasscodeVerifyEvent()
                .withNumberOfAttempts(attempts)
                .withUsedTouchId(false)
                .submit(getEventLogger());
    }
}
