/*
 * Connects EventsRowBasedVM, a row-oriented view of events and photos, to a native view-model
 * through a long handle. Each query asserts the proxy is live, forwards the handle and its row
 * index, sort key or event id to a private native method, and returns that result directly. Rows
 * map to item types, photo lists, sort keys and events, while getSortKey and getRowIndex translate
 * between rows and ItemSortKey. destroy frees the native object once, with finalize as a fallback.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class EventsRowBasedVM$CppProxy extends EventsRowBasedVM
{
    /**
     * Native handle set once and never zero; every native call here receives it.
     */
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Private, so ordinary Java code elsewhere cannot construct this proxy; a zero handle throws
     * before it is stored.
     */
    private EventsRowBasedVM$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // Atomic test-and-set ensures nativeDestroy runs at most once, even with repeated,
        // concurrent or finalizer-triggered calls.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) this.nativeDestroy(this.nativeRef);
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Releases the native object for proxies never destroyed explicitly; after an earlier
        // destroy this does nothing before the superclass finalizer.
        destroy();
        super.finalize();
    }

    @Override
    public int getCount() throws AuthException
    {
        // Java assert, evaluated only when assertions are enabled; the same guard precedes every
        // query below.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCount(this.nativeRef);
    }
    private native int native_getCount(long _nativeRef);

    @Override
    public boolean completedFirstLoad() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_completedFirstLoad(this.nativeRef);
    }
    private native boolean native_completedFirstLoad(long _nativeRef);

    @Override
    public DbxLvItemType getType(int rowIndex) throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getType(this.nativeRef, rowIndex);
    }
    private native DbxLvItemType native_getType(long _nativeRef, int rowIndex);

    @Override
    public ArrayList getPhotos(int rowIndex) throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotos(this.nativeRef, rowIndex);
    }
    private native ArrayList native_getPhotos(long _nativeRef, int rowIndex);

    @Override
    public ItemSortKey getSortKey(int rowIndex, boolean forceEventMode)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // forceEventMode is passed through unchanged; its effect on the returned key is decided
        // natively.
        return native_getSortKey(this.nativeRef, rowIndex, forceEventMode);
    }
    private native ItemSortKey native_getSortKey(long _nativeRef, int rowIndex, boolean forceEventMode);

    @Override
    public int getRowIndex(ItemSortKey sortKey) throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getRowIndex(this.nativeRef, sortKey);
    }
    private native int native_getRowIndex(long _nativeRef, ItemSortKey sortKey);

    @Override
    public DbxEventInfo getEvent(int rowIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getEvent(this.nativeRef, rowIndex);
    }
    private native DbxEventInfo native_getEvent(long _nativeRef, int rowIndex);

    @Override
    public DbxEventHeader getEventHeader(String eventId)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Keyed by String event id rather than by row index, unlike getEvent above.
        return native_getEventHeader(this.nativeRef, eventId);
    }
    private native DbxEventHeader native_getEventHeader(long _nativeRef, String eventId);

    @Override
    public ArrayList getMonthIds()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getMonthIds(this.nativeRef);
    }
    private native ArrayList native_getMonthIds(long _nativeRef);

    @Override
    public int getEnlargedPhotoIndex(int rowIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Returns a primitive int, so the native side cannot signal absence with null here.
        return native_getEnlargedPhotoIndex(this.nativeRef, rowIndex);
    }
    private native int native_getEnlargedPhotoIndex(long _nativeRef, int rowIndex);

    @Override
    public int calculateNumHidden(int eventIndex)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_calculateNumHidden(this.nativeRef, eventIndex);
    }
    private native int native_calculateNumHidden(long _nativeRef, int eventIndex);

    @Override
    public MetadataSnapshotLib getThumbMetadataSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getThumbMetadataSnapshot(this.nativeRef);
    }
    private native MetadataSnapshotLib native_getThumbMetadataSnapshot(long _nativeRef);

    @Override
    public CollapsedEventsVM getCollapsedEventsVM()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Returns another view-model object produced by the native side.
        return native_getCollapsedEventsVM(this.nativeRef);
    }
    private native CollapsedEventsVM native_getCollapsedEventsVM(long _nativeRef);
    /**
     * Receives the handle as an argument like the other native methods; destroy is its only
     * caller.
     */
    private native void nativeDestroy(long nativeRef);
}
