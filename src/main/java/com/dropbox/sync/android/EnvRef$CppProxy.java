/*
 * Wraps a native object handle as an EnvRef with no callable operations, keeping the handle and
 * releasing it once, through destroy or, failing that, finalization.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class EnvRef$CppProxy extends EnvRef
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private EnvRef$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // getAndSet flips the flag atomically, so only the first caller sees false; repeated or
        // concurrent destroy calls and a later finalize skip nativeDestroy.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) this.nativeDestroy(this.nativeRef);
    }

    @Override
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    private native void nativeDestroy(long nativeRef);
}
