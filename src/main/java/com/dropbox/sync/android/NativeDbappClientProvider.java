/*
 * Binds the NativeClientBase lifecycle hooks to this class's own native methods, passing the app
 * handle and a Config to native init. The native side calls syncStatusCallback on status changes.
 * The listener is read under the object's monitor and invoked outside it, and clearState drops it
 * during deinitialization.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

/**
 * JNI wrapper for a DBAPP Client.
 */
class NativeDbappClientProvider extends NativeClientBase {

    private static final String logTag = NativeDbappClientProvider.class.getName();

    private SyncStatusCallback syncStatusListener;

    @JniAccessInternal
    static class Config extends BaseConfig {
        protected Config() {
            super(null);
        }
    }

    static {
        // The library must be loaded before nativeClassInit, which is itself a native method.
        NativeLib.loadLibraryOnce();
        nativeClassInit();
    }

    protected NativeDbappClientProvider() {
        super(null, null);
    }

    @Override
    protected long initNative(NativeApp app, BaseConfig config) {
        // Any BaseConfig that is not a Config fails here with a ClassCastException.
        Config cfg = (Config) config;
        return nativeInit(app.getHandle(), cfg);
    }

    @Override
    protected void startThreads() {
        nativeStartThreads(this.nativeHandle);
    }

    @Override
    protected synchronized void clearState(boolean clearCallbacks) {
        syncStatusListener = null;
    }

    @Override
    protected void deinitNative(long handle, boolean block) {
        nativeDeinit(handle, block);
    }

    @Override
    protected void freeNative(long handle) {
        nativeFree(handle);
    }

    @JniAccessInternal
    private void syncStatusCallback() {
        try {
            SyncStatusCallback callback;
            // Copying under the lock pairs with clearState and lets the listener run without
            // holding the monitor.
            synchronized (this) {
                callback = syncStatusListener;
            }

            if (callback == null) {
                return;
            }
            callback.onStatusChanged();
        } catch (RuntimeException e) {
            SyncAssert.logCallbackException(e, logTag);
        } catch (Error err) {
            SyncAssert.logCallbackException(err, logTag);
        }
    }


    private static native void nativeClassInit();

    private native long nativeInit(long appHandle, Config config);

    private native void nativeFree(long handle);

    private native void nativeDeinit(long handle, boolean force);

    private native void nativeStartThreads(long handle);

}
