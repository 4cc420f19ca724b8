/*
 * Answers queries about a snapshot of events grouped into sections, and about the photos in each
 * event, by forwarding each query with a nonzero native handle to a matching native method. Every
 * public query asserts that the proxy is not destroyed and passes its arguments through unchanged.
 * The native side does all lookups and any checking of section numbers and index paths. Several
 * queries declare DbxException, which the Java bodies never throw themselves. The snapshot can
 * also be turned into a thumbnail metadata snapshot or a common photo model snapshot. destroy or
 * finalize frees the native side at most once.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class FlashbackEventsSnapshot$CppProxy extends FlashbackEventsSnapshot
{
    /**
     * Native handle, nonzero and fixed, used as the first argument of every query.
     */
    private final long nativeRef;
    /**
     * Set to true by the first destroy; later destroy calls and the assertions read it.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        // Atomic: if destroy runs explicitly and then again from finalize, the second getAndSet
        // returns true and nativeDestroy is skipped.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    private FlashbackEventsSnapshot$CppProxy(long nativeRef)
    {
        // Rejects zero, so every stored handle is nonzero.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native DbxFlashbackRespInfo native_flashbackInfo(long _nativeRef);
    public DbxFlashbackRespInfo flashbackInfo()
    {
        // This check runs only when assertions are enabled.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_flashbackInfo(this.nativeRef);
    }
    private native DbxFlashbackState native_state(long _nativeRef);
    /**
     * The body throws nothing itself, so any DbxException comes from the native call.
     */
    public DbxFlashbackState state() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_state(this.nativeRef);
    }
    private native int native_getNumberOfSections(long _nativeRef);
    public int getNumberOfSections() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNumberOfSections(this.nativeRef);
    }
    private native String native_getTitleForSection(long _nativeRef, int section);
    /**
     * section is passed through as is; no range check happens on the Java side, so any bounds
     * checking is left to the native side.
     */
    public String getTitleForSection(int section)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getTitleForSection(this.nativeRef, section);
    }
    private native String native_getSubtitleForSection(long _nativeRef, int section);
    public String getSubtitleForSection(int section)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getSubtitleForSection(this.nativeRef, section);
    }
    private native int native_getNumberOfEventsInSection(long _nativeRef, int section);
    public int getNumberOfEventsInSection(int section) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNumberOfEventsInSection(this.nativeRef, section);
    }
    private native int native_getNumberOfPhotosInEvent(long _nativeRef, IndexPath indexPath);
    /**
     * Event queries take the IndexPath form that getIndexPathForEvent returns, while the photo
     * queries below use FlashbackIndexPath.
     */
    public int getNumberOfPhotosInEvent(IndexPath indexPath) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNumberOfPhotosInEvent(this.nativeRef, indexPath);
    }
    private native String native_getTitleForEvent(long _nativeRef, IndexPath indexPath);
    public String getTitleForEvent(IndexPath indexPath)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getTitleForEvent(this.nativeRef, indexPath);
    }
    private native DbxEventInfo native_getEventInfoAtIndexPath(long _nativeRef, IndexPath indexPath);
    public DbxEventInfo getEventInfoAtIndexPath(IndexPath indexPath)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getEventInfoAtIndexPath(this.nativeRef, indexPath);
    }
    private native IndexPath native_getIndexPathForEvent(long _nativeRef, String eventId);
    public IndexPath getIndexPathForEvent(String eventId)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getIndexPathForEvent(this.nativeRef, eventId);
    }
    private native String native_getTimeForPhoto(long _nativeRef, FlashbackIndexPath path);
    /**
     * Photo queries take a FlashbackIndexPath, which holds a section, an event and an item;
     * getIndexPathForPhoto produces one from an item id.
     */
    public String getTimeForPhoto(FlashbackIndexPath path)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getTimeForPhoto(this.nativeRef, path);
    }
    private native DbxPhotoItem native_getPhotoAtIndexPath(long _nativeRef, FlashbackIndexPath path);
    public DbxPhotoItem getPhotoAtIndexPath(FlashbackIndexPath path)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoAtIndexPath(this.nativeRef, path);
    }
    private native FlashbackIndexPath native_getIndexPathForPhoto(long _nativeRef, long itemId);
    /**
     * itemId is a long, unlike the int indices used by the other queries.
     */
    public FlashbackIndexPath getIndexPathForPhoto(long itemId)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getIndexPathForPhoto(this.nativeRef, itemId);
    }
    private native IndexPath native_getFlattenedIndexPathFromFlashbackIndexPath(long _nativeRef, FlashbackIndexPath flashbackIndexPath);
    /**
     * Both conversion methods only forward the path object; the mapping between the two index
     * forms is computed natively.
     */
    public IndexPath getFlattenedIndexPathFromFlashbackIndexPath(FlashbackIndexPath flashbackIndexPath)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getFlattenedIndexPathFromFlashbackIndexPath(this.nativeRef, flashbackIndexPath);
    }
    private native FlashbackIndexPath native_getFlashbackIndexPathFromFlattenedIndexPath(long _nativeRef, IndexPath flattenedIndexPath);
    public FlashbackIndexPath getFlashbackIndexPathFromFlattenedIndexPath(IndexPath flattenedIndexPath)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getFlashbackIndexPathFromFlattenedIndexPath(this.nativeRef, flattenedIndexPath);
    }
    private native int native_getNumberOfItemsInFlattenedSection(long _nativeRef, int flattenedSection);
    public int getNumberOfItemsInFlattenedSection(int flattenedSection)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNumberOfItemsInFlattenedSection(this.nativeRef, flattenedSection);
    }
    private native MetadataSnapshotLib native_asThumbMetadataSnapshot(long _nativeRef);
    /**
     * Converts this snapshot for callers that need a MetadataSnapshotLib; as with state(), any
     * DbxException can only come from the native call.
     */
    public MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_asThumbMetadataSnapshot(this.nativeRef);
    }
    private native CommonPhotoModelSnapshot native_asCommonPhotoModelSnapshot(long _nativeRef);
    public CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_asCommonPhotoModelSnapshot(this.nativeRef);
    }
}
