/*
 * Implements DjinniTest by handing each list to a native method along with the nativeRef handle. A
 * nonzero handle is required at construction, destroy releases it at most once through the atomic
 * destroyed flag, and finalize calls destroy so collection also releases a handle never freed
 * explicitly.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen()
final class DjinniTest$CppProxy extends DjinniTest
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DjinniTest$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long _nativeRef);
    public void destroy()
    {
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws java.lang.Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void takeListReqd(ArrayList input)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The raw ArrayList goes to native code as is; its elements are not checked in Java.
        native_takeListReqd(this.nativeRef, input);
    }
    private native void native_takeListReqd(long _nativeRef, ArrayList input);

    @Override
    public void takeListOpt(ArrayList input)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_takeListOpt(this.nativeRef, input);
    }
    private native void native_takeListOpt(long _nativeRef, ArrayList input);
}
