/*
 * Wraps a native delegate handle so Java callers can pass scanned photos to native code. The
 * handle is set at construction and freed at most once, either by destroy or by finalization.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbxScannedPhotoDelegate$CppProxy extends DbxScannedPhotoDelegate
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DbxScannedPhotoDelegate$CppProxy(long nativeRef) {
        // A zero handle is rejected at construction.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy() {
        // getAndSet lets only the first of repeated or concurrent calls free the native object.
        boolean destroyed = this.destroyed.getAndSet(true);
        if(!destroyed) this.nativeDestroy(this.nativeRef);
    }
    @Override
    protected void finalize() throws java.lang.Throwable {
        destroy();
        super.finalize();
    }

    @Override
    public void onPhoto(DbxScannedPhoto photo) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_onPhoto(this.nativeRef, photo);
    }
    private native void native_onPhoto(long _nativeRef, DbxScannedPhoto photo);

    private native void nativeDestroy(long nativeRef);
}
