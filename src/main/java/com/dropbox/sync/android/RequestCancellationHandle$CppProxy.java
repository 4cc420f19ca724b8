/*
 * Holds a native request handle and forwards cancel to it. destroy, called directly or from
 * finalize, frees the native side at most once.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class RequestCancellationHandle$CppProxy extends RequestCancellationHandle
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private RequestCancellationHandle$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    /**
     * Releases handles that were never destroyed explicitly; the flag turns this into a no-op if
     * destroy already ran.
     */
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void cancel()
    {
        // After destroy the native handle is released, so cancel must come first; only assertions
        // check this order.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_cancel(this.nativeRef);
    }
    private native void native_cancel(long _nativeRef);
}
