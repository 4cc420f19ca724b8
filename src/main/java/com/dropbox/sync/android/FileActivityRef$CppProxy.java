/*
 * Forwards requests about one file's activity to native code through a nonzero handle fixed at
 * construction. Each public method asserts that the proxy is still alive, then passes its listener
 * and event loop service along with the handle. Most methods return a new object (a mutator, a
 * handle or a comment activity manager). fetchOnce returns nothing, so its result can only reach
 * the listener. destroy or finalize releases the handle at most once.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class FileActivityRef$CppProxy extends FileActivityRef
{
    /**
     * Handle used by every native call; the constructor guarantees it is nonzero.
     */
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        // Atomic swap: the first caller sees false and frees the native side, while later calls,
        // including the one from finalize, see true and do nothing.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    private FileActivityRef$CppProxy(long nativeRef)
    {
        // Zero is rejected before it is stored, so no proxy ever holds a zero handle.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native FileActivityMutator native_getMutator(long _nativeRef, PlatformEvLoopService eventLoopService);
    public FileActivityMutator getMutator(PlatformEvLoopService eventLoopService)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getMutator(this.nativeRef, eventLoopService);
    }
    private native void native_fetchOnce(long _nativeRef, FileActivityListener listener, PlatformEvLoopService eventLoopService);
    /**
     * Returns nothing, so the fetched activity can reach the caller only through listener.
     */
    public void fetchOnce(FileActivityListener listener, PlatformEvLoopService eventLoopService)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_fetchOnce(this.nativeRef, listener, eventLoopService);
    }
    private native FileActivityHandle native_fetchRealtimeWithBolt(long _nativeRef, FileActivityListener listener, PlatformEvLoopService eventLoopService);
    /**
     * Unlike fetchOnce, returns a FileActivityHandle as well as reporting to listener; the
     * WithBolt and plain variants differ only in which native method they call.
     */
    public FileActivityHandle fetchRealtimeWithBolt(FileActivityListener listener, PlatformEvLoopService eventLoopService)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_fetchRealtimeWithBolt(this.nativeRef, listener, eventLoopService);
    }
    private native FileActivityHandle native_fetchRealtime(long _nativeRef, FileActivityListener listener, PlatformEvLoopService eventLoopService);
    public FileActivityHandle fetchRealtime(FileActivityListener listener, PlatformEvLoopService eventLoopService)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_fetchRealtime(this.nativeRef, listener, eventLoopService);
    }
    private native CommentActivityManager native_getCommentActivityManagerWithBolt(long _nativeRef, FileActivityListener takerCallback, PlatformEvLoopService eventLoopService);
    public CommentActivityManager getCommentActivityManagerWithBolt(FileActivityListener takerCallback, PlatformEvLoopService eventLoopService)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCommentActivityManagerWithBolt(this.nativeRef, takerCallback, eventLoopService);
    }
    private native CommentActivityManager native_getCommentActivityManager(long _nativeRef, FileActivityListener takerCallback, PlatformEvLoopService eventLoopService);
    public CommentActivityManager getCommentActivityManager(FileActivityListener takerCallback, PlatformEvLoopService eventLoopService)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCommentActivityManager(this.nativeRef, takerCallback, eventLoopService);
    }
}
