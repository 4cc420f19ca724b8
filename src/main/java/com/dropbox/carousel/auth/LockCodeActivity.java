/*
 * Supplies what the shared lock code screen needs from this app: the auth manager from
 * AuthHelper's session, plus a logo drawable and an unlock message string.
 */
package com.dropbox.carousel.auth;

import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.lock.LockCodeBaseActivity;
import com.dropbox.carousel.R;

public class LockCodeActivity extends LockCodeBaseActivity {

    @Override
    protected AuthManager getAuthManager() {
        return AuthHelper.getSession();
    }

    @Override
    protected int getLogoResId() {
        return R.drawable.passcode_logo;
    }

    @Override
    protected int getUnlockMessageResId() {
        return R.string.lock_code_unlock;
    }
}
