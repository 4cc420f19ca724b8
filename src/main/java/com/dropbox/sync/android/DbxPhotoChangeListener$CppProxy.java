/*
 * Forwards photoChanged calls to a native listener through a nonzero handle fixed at construction.
 * destroy frees the native object at most once, guarded by an atomic flag. finalize calls destroy
 * in case nothing else did.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
public final class DbxPhotoChangeListener$CppProxy extends DbxPhotoChangeListener
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DbxPhotoChangeListener$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }

    private native void nativeDestroy(long nativeRef);
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    public void photoChanged(String photoId)

    {
        // Enforced only when Java assertions are enabled, so destroy must be the last call made.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_photoChanged(this.nativeRef, photoId);
    }
    private native void native_photoChanged(long _nativeRef, String photoId);
}
