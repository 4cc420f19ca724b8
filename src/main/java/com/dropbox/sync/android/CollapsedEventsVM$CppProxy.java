/*
 * Wraps a native object, held as an opaque long handle, behind the abstract CollapsedEventsVM API
 * so Java callers can query it. Each public method asserts that the proxy has not been destroyed,
 * then passes the handle and its own arguments to the matching native method and returns the
 * native result unchanged. The native object is released once, by an explicit destroy() call or by
 * the finalizer, whichever runs first, and the proxy must not be used after that.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class CollapsedEventsVM$CppProxy extends CollapsedEventsVM
{
    /**
     * Handle to the native peer, passed as the first argument to every native call. The
     * constructor rejects zero, so any live proxy holds a nonzero value.
     */
    private final long nativeRef;
    /**
     * Set to true once by destroy(). This guards against freeing the native peer twice when
     * destroy() and finalize() both run.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    private native void nativeDestroy(long nativeRef);
    private native boolean native_isEventCollapsed(long nativeRef, int index);
    private native int native_originalEventSize(long nativeRef, int index);
    private native int native_collapsedEventSize(long nativeRef, int index);
    private native boolean native_isBlurredPhoto(long nativeRef, long photoId);
    private native DbxEventHeader native_getEventHeader(long nativeRef, String eventId);
    private native IndexPath native_getAnchorIndexPathForSortKey(long nativeRef, ItemSortKey sortKey);
    private native EventsLayoutVM native_getLayout(long nativeRef);
    private native EventsModelSnapshot native_asEventsModelSnapshot(long nativeRef);
    private native EventsModelSnapshot native_getUnderlyingEventsSnapshot(long nativeRef);

    /**
     * The constructor is private, so the handle must be supplied from outside Java code. A zero
     * handle is refused with a RuntimeException before any field is set.
     */
    private CollapsedEventsVM$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // getAndSet is atomic, so if two threads call destroy() at once, only the one that flips
        // false to true calls nativeDestroy.
        if (!destroyed.getAndSet(true))
            nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        // Frees the native peer when the proxy is collected without an explicit destroy(). If
        // destroy() already ran, the flag makes this a no-op.
        destroy();
        super.finalize();
    }

    @Override
    public boolean isEventCollapsed(int index)
    {
        // The check runs only when the JVM has assertions enabled. Otherwise this line has no
        // effect and the call goes straight to native code.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isEventCollapsed(this.nativeRef, index);
    }

    @Override
    public int originalEventSize(int index)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_originalEventSize(this.nativeRef, index);
    }

    @Override
    public int collapsedEventSize(int index)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_collapsedEventSize(this.nativeRef, index);
    }

    @Override
    public boolean isBlurredPhoto(long photoId)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isBlurredPhoto(this.nativeRef, photoId);
    }

    @Override
    public DbxEventHeader getEventHeader(String eventId)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getEventHeader(this.nativeRef, eventId);
    }

    @Override
    public IndexPath getAnchorIndexPathForSortKey(ItemSortKey sortKey)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getAnchorIndexPathForSortKey(this.nativeRef, sortKey);
    }

    @Override
    public EventsLayoutVM getLayout()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getLayout(this.nativeRef);
    }

    @Override
    public EventsModelSnapshot asEventsModelSnapshot()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_asEventsModelSnapshot(this.nativeRef);
    }

    @Override
    public EventsModelSnapshot getUnderlyingEventsSnapshot()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getUnderlyingEventsSnapshot(this.nativeRef);
    }
}
