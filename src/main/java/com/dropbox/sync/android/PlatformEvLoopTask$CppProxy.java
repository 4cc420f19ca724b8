/*
 * Java proxy for a native event loop task: execute forwards to the native object through a nonzero
 * reference, destroy releases that object at most once thanks to the atomic flag, and finalize
 * calls destroy as a fallback.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class PlatformEvLoopTask$CppProxy extends PlatformEvLoopTask {
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private final long nativeRef;

    private PlatformEvLoopTask$CppProxy(long nativeRef) {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef); public void destroy() {
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    @Override public void execute()
    {
        // Calling execute after destroy is caught by this assert only when assertions are enabled.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_execute(this.nativeRef);
    }
        private native void native_execute(long nativeRef);
}
