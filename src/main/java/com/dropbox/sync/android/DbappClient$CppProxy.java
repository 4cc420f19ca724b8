/*
 * JNI proxy for a native client object. It uses the same handle lifecycle as the other proxy
 * classes: a nonzero nativeRef checked at construction, a release at most once through destroy()
 * or finalize(), and use-after-destroy checks made only by assert. Each DbappClient method
 * forwards to a private native counterpart and returns its result unchanged. That includes the
 * file-activity, recents and camera-upload objects, which this class does not keep.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbappClient$CppProxy extends DbappClient
{
    /**
     * Nonzero handle to the native client, passed as the first argument of every native call.
     */
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    
    private DbappClient$CppProxy(final long nativeRef) {
        if (nativeRef == 0L) {
            throw new RuntimeException("nativeRef is zero");
        }
        this.nativeRef = nativeRef;
    }
    
    public void destroy() {
        // Only the first caller sees false from getAndSet and frees the native client; later calls
        // from destroy() or finalize() do nothing.
        if (!this.destroyed.getAndSet(true)) {
            this.nativeDestroy(this.nativeRef);
        }
    }
    
    @Override
    protected void finalize() throws Throwable {
        this.destroy();
        super.finalize();
    }
    
    private native void nativeDestroy(final long nativeRef);
    
    @Override
    public void shutdown(final boolean synchronous) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        this.native_shutdown(this.nativeRef, synchronous);
    }
    
    private native void native_shutdown(final long nativeRef, final boolean synchronous);
    
    @Override
    public DbappClientStatus getSyncStatus() {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return this.native_getSyncStatus(this.nativeRef);
    }
    
    private native DbappClientStatus native_getSyncStatus(final long nativeRef);
    
    @Override
    public FileActivityManager getFileActivityManagerInstance() {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // No reference is kept in this class, so each call returns whatever native code hands
        // back.
        return this.native_getFileActivityManagerInstance(this.nativeRef);
    }
    
    private native FileActivityManager native_getFileActivityManagerInstance(final long nativeRef);
    
    @Override
    public RecentsOpManager getRecentsOpManagerInstance() {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return this.native_getRecentsOpManagerInstance(this.nativeRef);
    }
    
    private native RecentsOpManager native_getRecentsOpManagerInstance(final long nativeRef);
    
    @Override
    public DbxCameraUploadsController createCameraUploadInstance(final DbappAnalyticsLogger logger, final DbappCameraUploadAnalyticsParams params) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The logger object itself and the params holder go to native code unchanged.
        return this.native_createCameraUploadInstance(this.nativeRef, logger, params);
    }
    
    private native DbxCameraUploadsController native_createCameraUploadInstance(final long nativeRef, final DbappAnalyticsLogger logger, final DbappCameraUploadAnalyticsParams params);
}
