/*
 * Java side of a native scanner object. It holds a non-zero native handle and forwards initialize
 * and teardown to native methods. destroy frees the handle once, and finalize also calls it.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
public final class DbxCameraRollScanner$CppProxy extends DbxCameraRollScanner
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DbxCameraRollScanner$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        // getAndSet lets only the first of several destroy calls free the native object, even when
        // one of them comes from the finalizer thread.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    @Override
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void initialize(DbxCameraRoll cameraRoll)
    {
        // This check runs only when assertions are enabled.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_initialize(this.nativeRef, cameraRoll);
    }
    private native void native_initialize(long nativeRef, DbxCameraRoll cameraRoll);

    @Override
    public void teardown()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_teardown(this.nativeRef);
    }
    private native void native_teardown(long nativeRef);
}
