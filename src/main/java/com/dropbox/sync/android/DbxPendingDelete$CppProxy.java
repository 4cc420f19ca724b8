/*
 * Java handle to a native pending delete. commit and undo forward to native methods using the
 * stored reference. destroy frees the native object at most once, and finalize calls destroy, so a
 * handle that is never destroyed explicitly is freed when it is collected.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
public final class DbxPendingDelete$CppProxy extends DbxPendingDelete
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DbxPendingDelete$CppProxy(long nativeRef)
    {
        // A zero reference is rejected here, so every live proxy points at a real native object.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy() {
        // getAndSet makes sure that only the first caller, even under concurrent calls or a later
        // finalize, passes the reference to nativeDestroy.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    private native void nativeDestroy(long _nativeRef);

    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    @Override
    public void commit() throws DbxException
    {
        // This check runs only when assertions are enabled; otherwise the call goes straight to
        // native code.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_commit(this.nativeRef);
    }
    private native void native_commit(long _nativeRef);

    @Override
    public void undo() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_undo(this.nativeRef);
    }
    private native void native_undo(long _nativeRef);
}
