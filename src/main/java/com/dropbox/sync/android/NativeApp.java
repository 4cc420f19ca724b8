package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

import java.io.File;

/**
 * Java side of the native app. Also handles credentials.
 */
@JniAccess
class NativeApp {
    private static final String className = NativeApp.class.getName();

    @SuppressWarnings("unused")
    private final  NativeLib nativeLib;

    private final NativeEnv nativeEnv;

    private final CoreLogger logger;

    // Notified from native code when the app is unlinked.
    private final UnlinkListener unlinkListener;

    // Notified from native code when the account info needs an update.
    private AccountInfoUpdateListener accountInfoUpdateListener;

    // The native app handle.
    private final long nativeHandle;

    // True once the NativeApp has been created, and false after it's been
    // deinitialized.
    private boolean active;

    static {
        // The library must be loaded before nativeClassInit runs, because that call is native.
        NativeLib.loadLibraryOnce();
        nativeClassInit();
    }

    /**
     * Create the native app.
     *
     * @param nativeLib      Native library interface to use.
     * @param nativeEnv      Native backend to use.
     * @param userId         User id
     * @param credentials    Authentication creds, OAuth1 or OAuth2
     * @param unlinkListener Callback for asynchronous unlinking.
     * @param fsLocalDir     The local directory where core is going to store its database
     */
    NativeApp(
            NativeLib nativeLib,
            NativeEnv nativeEnv,
            String userId,
            AccessToken credentials,
            UnlinkListener unlinkListener,
            AccountInfoUpdateListener accountInfoUpdateListener,
            File fsLocalDir) {
        // The credentials are checked against the app secret before any native object is created.
        SyncAssert.assertTrue(DbxAccount.checkUserToken(nativeEnv.getConfig().appSecret, credentials));

        this.nativeLib = nativeLib;
        this.nativeEnv = nativeEnv;
        this.logger = new CoreLogger();
        this.unlinkListener = unlinkListener;
        this.accountInfoUpdateListener = accountInfoUpdateListener;

        // Only OAuth1 and OAuth2 tokens are accepted. OAuth1 passes key and secret, OAuth2 only
        // the access token, and any other AccessToken type throws.
        if (credentials instanceof OAuth1Token) {
            OAuth1Token oauth1 = (OAuth1Token)credentials;
            // fsLocalDir is passed as an absolute path, so the native side never resolves a
            // relative one.
            this.nativeHandle = this.nativeInitOAuth1(
                    nativeEnv.getNativeHandle(),
                    oauth1.key,
                    oauth1.secret,
                    userId,
                    fsLocalDir.getAbsolutePath());
        } else if (credentials instanceof OAuth2Token) {
            OAuth2Token oauth2 = (OAuth2Token)credentials;
            this.nativeHandle = this.nativeInitOAuth2(
                    nativeEnv.getNativeHandle(),
                    oauth2.accessToken,
                    userId,
                    fsLocalDir.getAbsolutePath());
        } else {
            throw SyncAssert.unimplemented("unexpected token: " + credentials);
        }

        // This is a Java assert, so a zero handle is caught only when assertions are enabled.
        assert this.nativeHandle != 0 : "Invalid native app handle.";

        this.active = true;
    }

    /**
     * Deinit the native client objects. Calls to this object are stale after
     * this call is made. This method is idempotent: on subsequent calls it's a
     * no-op.
     */
    public void deinitialize(boolean fileAccess) {
        // Only the first caller gets past this block, so nativeDeinit runs at most once. It runs
        // outside the lock, so isActive is not blocked while it runs.
        synchronized (this) {
            if (!this.active) {
                return;
            }
            this.active = false;
        }

        // fileAccess is passed as the native deleteUserImageData flag.
        this.nativeDeinit(this.nativeHandle, fileAccess);
    }

    @Override
    protected void finalize() {
        // Native memory is freed only after deinitialize. An app finalized while still active is
        // logged and its handle is not freed.
        if (this.active) {
            this.logger.logError(className, "NativeApp finalized without being deinitialized.");
        } else {
            this.nativeFree(this.nativeHandle);
        }
    }

    /**
     * @return Whether this instance has been initialized.
     */
    public synchronized boolean isActive() {
        return this.active;
    }

    /**
     * @return The handle for the underlying native app. Ownership is retained
     *     by this object.
     */
    public long getHandle() {
        // The handle stays owned here and is freed in finalize, so callers must not free it.
        return this.nativeHandle;
    }

    public void unlinkAuth() throws DbxException {
        nativeUnlinkAuth(nativeHandle);
    }

    /**
     * Get the account info from the nativeApp.
     * @return a DbxAccountInfo.
     */
    public DbxAccountInfo getAccountInfo() throws DbxException {
        // Native code calls builder.create to produce the returned DbxAccountInfo.
        NativeApp$AccountInfoBuilder builder = new NativeApp$AccountInfoBuilder();
        return nativeGetAccountInfo(nativeHandle, builder);
    }

    /**
     * Callback issued from native code when the app is unlinked.
     */
    @JniAccess
    private void onUnlink() {
        // Listener failures are logged, not rethrown, so they never propagate back into the native
        // caller.
        try {
            if (unlinkListener != null) {
                unlinkListener.onUnlinked();
            }
        } catch (RuntimeException e) {
            SyncAssert.logCallbackException(e, className);
        } catch (Error e) {
            SyncAssert.logCallbackException(e, className);
        }
    }

    /**
     * Callback issued from native code when the account info needs an update.
     */
    @JniAccess
    private void onNeedAccountInfoUpdate() {
        // Same policy as onUnlink: listener failures are logged and do not reach native code.
        try {
            if (accountInfoUpdateListener != null) {
                accountInfoUpdateListener.onRefreshNeeded();
            }
        } catch (RuntimeException e) {
            SyncAssert.logCallbackException(e, className);
        } catch (Error e) {
            SyncAssert.logCallbackException(e, className);
        }
    }

    public void updateAccountInfo(DbxAccountInfo2 account_info) {
        nativeAccountUpdateInfo(nativeHandle, account_info);
    }

    private static native void nativeClassInit();

    private native long nativeInitOAuth1(long nativeEnv, String oauth_token, String oauth_token_secret, String userId, String rootImageNameDir);

    private native long nativeInitOAuth2(long nativeEnv, String oauth_token, String userId, String rootImageNameDir);

    private native void nativeDeinit(long nativeApp, boolean deleteUserImageData);

    private native void nativeUnlinkAuth(long nativeApp);

    private native DbxAccountInfo nativeGetAccountInfo(long nativeApp, NativeApp$AccountInfoBuilder builder);

    private native void nativeFree(long nativeApp);

    private native void nativeAccountUpdateInfo(long nativeHandle, DbxAccountInfo2 accountInfo);
}
