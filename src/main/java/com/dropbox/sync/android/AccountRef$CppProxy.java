/*
 * Holds a nonzero native handle for an AccountRef and releases it at most once: destroy flips an
 * AtomicBoolean and calls nativeDestroy only on its first call, and finalize also calls destroy
 * when the object is collected.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class AccountRef$CppProxy extends AccountRef
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private AccountRef$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    @Override
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }
    public void destroy()
    {
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }

}
