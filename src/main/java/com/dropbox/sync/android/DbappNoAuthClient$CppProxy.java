/*
 * Java-side handle for a native client object: it keeps the native pointer and forwards
 * getSyncStatus and getFileActivityManagerInstance to native methods. destroy releases the native
 * object at most once, whether it is called directly or from finalize. Calls made after destroy
 * are caught only by the asserts, and only when assertions are enabled.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbappNoAuthClient$CppProxy extends DbappNoAuthClient
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DbappNoAuthClient$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // getAndSet returns the old flag, so only the first caller sees false and frees the native
        // object; a later finalize then does nothing.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    public DbappClientStatus getSyncStatus()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getSyncStatus(this.nativeRef);
    }
    private native void nativeDestroy(long _nativeRef);
    private native DbappClientStatus native_getSyncStatus(long _nativeRef);

    public FileActivityManager getFileActivityManagerInstance() {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getFileActivityManagerInstance(this.nativeRef);
    }
    private native FileActivityManager native_getFileActivityManagerInstance(long _nativeRef);


}
