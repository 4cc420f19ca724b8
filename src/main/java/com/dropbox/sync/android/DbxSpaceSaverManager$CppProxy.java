/*
 * Java handle over a native manager. It wraps a nonzero long reference and forwards listener
 * registration and removal to native methods together with that reference. Release happens once
 * through destroy, guarded by an atomic flag, and is also attempted from finalize.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbxSpaceSaverManager$CppProxy extends DbxSpaceSaverManager
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DbxSpaceSaverManager$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        boolean destroyed = this.destroyed.getAndSet(true);
        // Only the first call flips the flag from false and frees the native side, so the finalize
        // call after an explicit destroy does nothing.
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    @Override
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void registerListener(DbxSpaceSaverListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The listener is passed through unchanged; a DbxException can only arise on the native
        // side, since native_registerListener declares none.
        native_registerListener(this.nativeRef, listener);
    }
    private native void native_registerListener(long _nativeRef, DbxSpaceSaverListener listener);

    @Override
    public void unregisterListener(DbxSpaceSaverListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterListener(this.nativeRef, listener);
    }
    private native void native_unregisterListener(long _nativeRef, DbxSpaceSaverListener listener);

    private native void nativeDestroy(long _nativeRef);
}
