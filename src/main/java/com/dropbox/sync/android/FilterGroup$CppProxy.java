/*
 * Wraps a nonzero native handle for a filter group and releases it at most once, through destroy
 * or finalize; it exposes no other operations.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class FilterGroup$CppProxy extends FilterGroup
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        // getAndSet ensures that a second destroy or finalize does not free the handle again.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    private FilterGroup$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

}
