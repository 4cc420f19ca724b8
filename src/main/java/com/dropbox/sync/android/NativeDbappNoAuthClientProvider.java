/*
 * Holds a native handle and a sync status listener without the NativeClientBase lifecycle, loading
 * the library and registering the class natively. Native code calls syncStatusCallback, which
 * copies the listener under the monitor and invokes it outside, logging and swallowing failures.
 * finalize frees the handle only when deinitialized is set.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

/**
 * JNI wrapper for a DBAPP client without authentication.
 */
class NativeDbappNoAuthClientProvider {

    private static final String logTag = NativeDbappNoAuthClientProvider.class.getName();

    protected long nativeHandle;
    protected CoreLogger logger;

    private boolean deinitialized;
    private NoAuthSyncStatusCallback syncStatusListener;

    @JniAccessInternal
    static class Config {
        @JniAccessInternal
        public String cacheRoot;
    }

    static {
        NativeLib.loadLibraryOnce();
        nativeClassInit();
    }

    @Override
    protected void finalize() {
        // Until deinitialized is true the handle is left unfreed and only an error is logged.
        if (!deinitialized) {
            logger.logError(logTag, "NativeDbappNoAuthClientProvider finalized without being deinitialized.");
        } else {
            nativeFree(nativeHandle);
        }
    }

    @JniAccessInternal
    private void syncStatusCallback() {
        try {
            NoAuthSyncStatusCallback callback;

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

    private native void nativeFree(long handle);
}
