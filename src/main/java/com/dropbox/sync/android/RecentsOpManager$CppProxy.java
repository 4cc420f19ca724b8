/*
 * Forwards RecentsOpManager calls to a native object. recordView passes a view record in. getOps
 * returns nothing and hands a RecentsGetOpsDelegate to native code, so results come back through
 * that delegate. onRecentsFetchCompleted passes only the handle.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class RecentsOpManager$CppProxy extends RecentsOpManager
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private RecentsOpManager$CppProxy(long nativeRef)
    {
        // Zero means there is no native object, so construction fails at once instead of keeping
        // an unusable handle.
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
    public void recordView(ViewRecentsOpRecord newViewOp)
    {
        // This assertion fires only when the JVM runs with assertions enabled; otherwise the call
        // goes straight to native code.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_recordView(this.nativeRef, newViewOp);
    }
    private native void native_recordView(long _nativeRef, ViewRecentsOpRecord newViewOp);

    @Override
    public void getOps(RecentsGetOpsDelegate delegate)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_getOps(this.nativeRef, delegate);
    }
    private native void native_getOps(long _nativeRef, RecentsGetOpsDelegate delegate);

    @Override
    public void onRecentsFetchCompleted()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_onRecentsFetchCompleted(this.nativeRef);
    }
    private native void native_onRecentsFetchCompleted(long _nativeRef);
}
