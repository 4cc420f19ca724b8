/*
 * Wraps a native handle as a CamupStateManager. Each operation asserts that the wrapper is not
 * destroyed and passes the handle, plus any listener, to a matching native method. destroy
 * releases the native side at most once, whether it is reached by an explicit call or through
 * finalization, and no operation may be used after it.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class CamupStateManager$CppProxy extends CamupStateManager
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Private constructor; a zero handle throws a RuntimeException so native code never receives
     * it.
     */
    private CamupStateManager$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    /**
     * Only the first call sees false from getAndSet and runs nativeDestroy, so an explicit destroy
     * followed by finalize frees the native object once.
     */
    public void destroy()
    {
        if (!destroyed.getAndSet(true))
            nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void registerStateListener(CameraUploadStateListener listener) throws DbxException
    {
        // Active only when assertions are enabled; otherwise use after destroy is not detected
        // here.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerStateListener(this.nativeRef, listener);
    }
    private native void native_registerStateListener(long _nativeRef, CameraUploadStateListener listener);

    @Override
    public void unregisterStateListener(CameraUploadStateListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterStateListener(this.nativeRef, listener);
    }
    private native void native_unregisterStateListener(long _nativeRef, CameraUploadStateListener listener);

    @Override
    public DbxCameraUploadState getCameraUploadState() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCameraUploadState(this.nativeRef);
    }
    private native DbxCameraUploadState native_getCameraUploadState(long _nativeRef);
}
