/*
 * Java proxy for a native LogUploaderInterface. startUploadThread and shutdown forward to native
 * methods with the stored handle, and destroy releases the native object once, whether it is
 * called directly or from finalize.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class LogUploaderInterface$CppProxy extends LogUploaderInterface
{
    private final long nativeRef;
    /**
     * getAndSet lets only the first caller of destroy, or finalize, reach nativeDestroy.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    private static final boolean assertionsOff;
    
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }
    
    public void destroy() {
        if (!destroyed.getAndSet(true)) {
            this.nativeDestroy(this.nativeRef);
        }
    }
    
    private native void nativeDestroy(final long p0);
    
    /**
     * A zero handle is refused here, so native calls never receive zero.
     */
    private LogUploaderInterface$CppProxy(final long nativeRef) {
        if (nativeRef == 0L) {
            throw new RuntimeException("nativeRef is zero");
        }
        this.nativeRef = nativeRef;
    }
    
    public void startUploadThread() {
        // Throws only when assertions are enabled for LogUploaderInterface; in that case, use
        // after destroy fails before any native call.
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        this.native_startUploadThread(this.nativeRef);
    }
    
    private native void native_startUploadThread(final long p0);
    
    public void shutdown() {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        this.native_shutdown(this.nativeRef);
    }
    
    private native void native_shutdown(final long p0);
    
    static {
        assertionsOff = !LogUploaderInterface.class.desiredAssertionStatus();
    }
}
