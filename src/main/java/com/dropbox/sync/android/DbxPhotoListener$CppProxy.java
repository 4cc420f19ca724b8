/*
 * Wraps a native photo listener so that the DbxPhotoListener callbacks photoDeleted and
 * photoReplaced pass their arguments unchanged to native methods, keyed by a nonzero handle. The
 * handle is released once through nativeDestroy, by destroy() or by the finalizer, whichever runs
 * first.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbxPhotoListener$CppProxy extends DbxPhotoListener
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DbxPhotoListener$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        // getAndSet lets only the first caller release the handle, so an explicit destroy()
        // followed by finalization does not free it twice.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void photoDeleted(java.lang.String targetPath) throws DbxException
    {
        // The assertion runs only when assertions are enabled for this class.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_photoDeleted(this.nativeRef, targetPath);
    }
    private native void native_photoDeleted(long _nativeRef, java.lang.String targetPath);

    @Override
    public void photoReplaced(java.lang.String targetPath, DbxScannedPhoto photo) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_photoReplaced(this.nativeRef, targetPath, photo);
    }
    private native void native_photoReplaced(long _nativeRef, java.lang.String targetPath, DbxScannedPhoto photo);
}
