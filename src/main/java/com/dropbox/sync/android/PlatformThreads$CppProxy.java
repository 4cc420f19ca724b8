/*
 * Java handle for a native object that implements PlatformThreads: each call asserts the object is
 * not destroyed, then passes nativeRef and its arguments to a matching native method. The native
 * side is released at most once, by destroy or, if that was never called, when the finalizer runs.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class PlatformThreads$CppProxy extends PlatformThreads
{
    /**
     * Handle of the native object; the constructor rejects zero, so it is never zero and never
     * changes.
     */
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private PlatformThreads$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        // getAndSet lets only the first caller see false, so nativeDestroy runs at most once even
        // if destroy and finalize race.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void createThread(String name, ThreadFunc func)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_createThread(this.nativeRef, name, func);
    }
    private native void native_createThread(long _nativeRef, String name, ThreadFunc func);

    @Override
    public Boolean isMainThread()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isMainThread(this.nativeRef);
    }
    private native Boolean native_isMainThread(long _nativeRef);
}
