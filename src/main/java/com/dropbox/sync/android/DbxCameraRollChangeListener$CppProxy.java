/*
 * Implements DbxCameraRollChangeListener by forwarding cameraRollChanged to native code, passing
 * the long handle held in nativeRef. destroy releases the native side at most once, guarded by an
 * AtomicBoolean. finalize calls destroy, so the handle is still freed on garbage collection if
 * nobody released it earlier.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbxCameraRollChangeListener$CppProxy extends DbxCameraRollChangeListener
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DbxCameraRollChangeListener$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // getAndSet is atomic, so a second destroy call, or one racing with finalize, sees true
        // and skips nativeDestroy.
        if (!destroyed.getAndSet(true)) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override public void cameraRollChanged() throws DbxException
    {
        // This check runs only when Java assertions are enabled.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_cameraRollChanged(this.nativeRef);
    }
    private native void native_cameraRollChanged(long _nativeRef);

    private native void nativeDestroy(long nativeRef);
}
