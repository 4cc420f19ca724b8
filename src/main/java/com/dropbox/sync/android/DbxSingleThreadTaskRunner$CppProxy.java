/*
 * Java handle over a native task runner, identified by a long reference passed to the private
 * constructor. Each overridden call forwards to a matching native method along with that
 * reference. destroy releases the native side once, whether it is called directly or from
 * finalize.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbxSingleThreadTaskRunner$CppProxy extends DbxSingleThreadTaskRunner
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DbxSingleThreadTaskRunner$CppProxy(long nativeRef)
    {
        // Zero is refused before the object exists, so every live instance holds a nonzero
        // reference.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // getAndSet is atomic: only the first caller sees false and calls nativeDestroy, and later
        // calls, including the one from finalize, do nothing.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    @Override
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void postTask(DbxTaskRunnerTask task, String debugTag)
    {
        // This guard runs only when assertions are enabled; without them, a call made after
        // destroy still passes the released reference to native code.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_postTask(this.nativeRef, task, debugTag);
    }
    private native void native_postTask(long _nativeRef, DbxTaskRunnerTask task, String debugTag);

    @Override
    public void postDelayedTask(DbxTaskRunnerTask task, long delayMillis, String debugTag)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_postDelayedTask(this.nativeRef, task, delayMillis, debugTag);
    }
    private native void native_postDelayedTask(long _nativeRef, DbxTaskRunnerTask task, long delayMillis, String debugTag);

    @Override
    public boolean isTaskRunnerThread()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isTaskRunnerThread(this.nativeRef);
    }
    private native boolean native_isTaskRunnerThread(long _nativeRef);

    private native void nativeDestroy(long _nativeRef);
}
