/*
 * Wraps a native pending action behind the DbxPendingAction API: each of the four operations
 * checks that the wrapper has not been destroyed and passes the stored handle to a native method.
 * The handle is released through nativeDestroy, either by an explicit destroy() call or by the
 * finalizer, whichever comes first.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java proxy for a native pending action.
 */
@JniGen
final class DbxPendingAction$CppProxy extends DbxPendingAction
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * A zero handle is rejected here, so every later native call receives a nonzero value.
     */
    private DbxPendingAction$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        // getAndSet releases the handle at most once, even when destroy() and the finalizer both
        // run or two threads race.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public boolean needsCommit() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_needsCommit(this.nativeRef);
    }
    private native boolean native_needsCommit(long _nativeRef);

    @Override
    public void commit() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_commit(this.nativeRef);
    }
    private native void native_commit(long _nativeRef);

    @Override
    public boolean canUndo() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_canUndo(this.nativeRef);
    }
    private native boolean native_canUndo(long _nativeRef);

    @Override
    public void undo() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_undo(this.nativeRef);
    }
    private native void native_undo(long _nativeRef);
}
