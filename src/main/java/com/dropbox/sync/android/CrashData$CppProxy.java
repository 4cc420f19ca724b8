/*
 * Wraps a native crash-data object by its nonzero handle and frees it at most once, through
 * destroy() or, if destroy() was never called, through finalize(). AtomicBoolean.getAndSet turns
 * the second release into a no-op. It adds nothing beyond this release, since every CrashData
 * operation is static native.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class CrashData$CppProxy extends CrashData
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    
    private CrashData$CppProxy(final long nativeRef) {
        if (nativeRef == 0L) {
            throw new RuntimeException("nativeRef is zero");
        }
        this.nativeRef = nativeRef;
    }
    
    public void destroy() {
        if (!this.destroyed.getAndSet(true)) {
            this.nativeDestroy(this.nativeRef);
        }
    }
    
    @Override
    protected void finalize() throws Throwable {
        this.destroy();
        super.finalize();
    }
    
    private native void nativeDestroy(final long nativeRef);
}
