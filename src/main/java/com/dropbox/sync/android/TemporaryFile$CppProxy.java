/*
 * Wraps a native temporary file handle, forwards getFilePath to native code, and frees the handle
 * at most once through destroy or finalize.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class TemporaryFile$CppProxy extends TemporaryFile
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private TemporaryFile$CppProxy(long nativeRef)
    {
        // A zero handle is rejected before it is assigned.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public String getFilePath() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // native_getFilePath lists no exception, but native code may still throw; DbxException is
        // declared so callers must catch it.
        return native_getFilePath(this.nativeRef);
    }
    private native String native_getFilePath(long _nativeRef);
}
