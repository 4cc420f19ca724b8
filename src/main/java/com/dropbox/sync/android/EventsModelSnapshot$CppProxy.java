/*
 * Bridges EventsModelSnapshot queries to a native snapshot object through a long handle, covering
 * photo counts, event lookups and conversions among the ways a photo is addressed: flat int index,
 * IndexPath, long id and ItemSortKey. Every public method asserts the proxy is live, then
 * delegates to a private native method with the handle first and returns its value as is, so
 * checking of indices and ids happens natively. The two as-conversions return other snapshot types
 * obtained from the native object. destroy releases the handle once, and finalize calls it as a
 * fallback.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class EventsModelSnapshot$CppProxy extends EventsModelSnapshot
{
    /**
     * Native handle fixed at construction; never zero, and never cleared, so after destroy it
     * still holds the value that was released.
     */
    private final long nativeRef;
    /**
     * Guards release: once true it stays true, and only destroy changes it.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Private, so ordinary Java code elsewhere cannot construct this proxy; a zero handle throws
     * before it is stored.
     */
    private EventsModelSnapshot$CppProxy(long nativeRef)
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
        // Covers proxies never destroyed explicitly by releasing the native object at collection
        // time; if destroy already ran, this does nothing before the superclass finalizer.
        destroy();
        super.finalize();
    }

    @Override
    public int getCount() throws AuthException
    {
        // Java assert, evaluated only when assertions are enabled; the same guard precedes every
        // query below.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // getCount declares AuthException and getEventCount DbxException; the native methods
        // declare nothing, so which checked type a caller must handle comes only from these
        // wrapper signatures.
        return native_getCount(this.nativeRef);
    }
    private native int native_getCount(long _nativeRef);

    @Override
    public int getEventCount() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getEventCount(this.nativeRef);
    }
    private native int native_getEventCount(long _nativeRef);

    @Override
    public boolean completedFirstLoad() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_completedFirstLoad(this.nativeRef);
    }
    private native boolean native_completedFirstLoad(long _nativeRef);

    @Override
    public int getIndexForIndexPath(IndexPath indexPath) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Maps a structured IndexPath to the flat int index; getIndexPathForIndex below goes the
        // other way and, unlike this one, declares no checked exception.
        return native_getIndexForIndexPath(this.nativeRef, indexPath);
    }
    private native int native_getIndexForIndexPath(long _nativeRef, IndexPath indexPath);

    @Override
    public IndexPath getIndexPathForIndex(int index)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getIndexPathForIndex(this.nativeRef, index);
    }
    private native IndexPath native_getIndexPathForIndex(long _nativeRef, int index);

    @Override
    public boolean hasPhotoWithId(long itemLocalId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Takes a long local id; getPhotoById, getIndexPathById, getSortKeyById and
        // getEventByPhotoId below also take long ids.
        return native_hasPhotoWithId(this.nativeRef, itemLocalId);
    }
    private native boolean native_hasPhotoWithId(long _nativeRef, long itemLocalId);

    @Override
    public DbxPhotoItem getPhotoById(long instantID) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoById(this.nativeRef, instantID);
    }
    private native DbxPhotoItem native_getPhotoById(long _nativeRef, long instantID);

    @Override
    public DbxPhotoItem getPhotoByIndex(int index) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoByIndex(this.nativeRef, index);
    }
    private native DbxPhotoItem native_getPhotoByIndex(long _nativeRef, int index);

    @Override
    public DbxPhotoItem getPhotoByIndexPath(IndexPath indexPath)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoByIndexPath(this.nativeRef, indexPath);
    }
    private native DbxPhotoItem native_getPhotoByIndexPath(long _nativeRef, IndexPath indexPath);

    @Override
    public IndexPath getIndexPathById(long instantID) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getIndexPathById(this.nativeRef, instantID);
    }
    private native IndexPath native_getIndexPathById(long _nativeRef, long instantID);

    @Override
    public IndexPath getIndexPathBySortKey(ItemSortKey sortKey)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Looks up by ItemSortKey, the type getSortKeyById returns for an id.
        return native_getIndexPathBySortKey(this.nativeRef, sortKey);
    }
    private native IndexPath native_getIndexPathBySortKey(long _nativeRef, ItemSortKey sortKey);

    @Override
    public ItemSortKey getSortKeyById(long instantId) throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getSortKeyById(this.nativeRef, instantId);
    }
    private native ItemSortKey native_getSortKeyById(long _nativeRef, long instantId);

    @Override
    public int getEventIndexById(String eventId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Events are addressed by String id here and in getPhotoIds, but by int index in
        // getEventInfoByIndex.
        return native_getEventIndexById(this.nativeRef, eventId);
    }
    private native int native_getEventIndexById(long _nativeRef, String eventId);

    @Override
    public DbxEventInfo getEventByPhotoId(long instantID) throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getEventByPhotoId(this.nativeRef, instantID);
    }
    private native DbxEventInfo native_getEventByPhotoId(long _nativeRef, long instantID);

    @Override
    public DbxEventInfo getEventInfoByIndex(int index)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getEventInfoByIndex(this.nativeRef, index);
    }
    private native DbxEventInfo native_getEventInfoByIndex(long _nativeRef, int index);

    @Override
    public DbxEventInfo getMissingDatesEvent()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getMissingDatesEvent(this.nativeRef);
    }
    private native DbxEventInfo native_getMissingDatesEvent(long _nativeRef);

    @Override
    public ArrayList getPhotoIds(String eventId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Returns a raw ArrayList from native code; this signature does not state its element
        // type.
        return native_getPhotoIds(this.nativeRef, eventId);
    }
    private native ArrayList native_getPhotoIds(long _nativeRef, String eventId);

    @Override
    public DbxEventInfo getInterestingRecentEvent(long eventLocalId, DbxEventConstraint preferred) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Passes both the long event id and the DbxEventConstraint object straight to native code.
        return native_getInterestingRecentEvent(this.nativeRef, eventLocalId, preferred);
    }
    private native DbxEventInfo native_getInterestingRecentEvent(long _nativeRef, long eventLocalId, DbxEventConstraint preferred);

    @Override
    public ArrayList getEventOffsets()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getEventOffsets(this.nativeRef);
    }
    private native ArrayList native_getEventOffsets(long _nativeRef);

    @Override
    public MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_asThumbMetadataSnapshot(this.nativeRef);
    }
    private native MetadataSnapshotLib native_asThumbMetadataSnapshot(long _nativeRef);

    @Override
    public CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Like asThumbMetadataSnapshot, this needs a live proxy because it reads the same handle.
        return native_asCommonPhotoModelSnapshot(this.nativeRef);
    }
    private native CommonPhotoModelSnapshot native_asCommonPhotoModelSnapshot(long _nativeRef);
    /**
     * Receives the handle as an argument like the other native methods; destroy is its only
     * caller.
     */
    private native void nativeDestroy(long nativeRef);
}
