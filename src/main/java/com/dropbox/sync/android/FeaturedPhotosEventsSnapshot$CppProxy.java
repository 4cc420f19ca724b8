/*
 * Java-side handle for a native events snapshot. It holds a nonzero native pointer and forwards
 * each public query to a matching private native method, passing that pointer first. From the
 * signatures, the snapshot is grouped into sections, events within a section, and photos within an
 * event, addressed by section number, IndexPath and FeaturedPhotoIndexPath. A destroyed flag is
 * shared by destroy, finalize and each query: destroy releases the native object once, and later
 * queries are checked by assertions.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
public final class FeaturedPhotosEventsSnapshot$CppProxy extends FeaturedPhotosEventsSnapshot {
    /**
     * Set once, when the native object is released, and compared atomically so the release happens
     * at most once across threads.
     */
    private final AtomicBoolean destroyed;
    /**
     * Opaque native handle. It is never zero after construction, and because it is final it is
     * never changed, even after destroy.
     */
    private final long nativeRef;

    private native CommonPhotoModelSnapshot native_asCommonPhotoModelSnapshot(long nativeRef);

    private native MetadataSnapshotLib native_asThumbMetadataSnapshot(long nativeRef);

    private native String native_featureId(long nativeRef);

    private native DbxEventInfo native_getEventInfoAtIndexPath(long nativeRef, IndexPath indexPath);

    private native IndexPath native_getIndexPathForEvent(long nativeRef, String eventInfoId);

    private native FeaturedPhotoIndexPath native_getIndexPathForPhoto(long nativeRef, long photoId);

    private native int native_getNumberOfEventsInSection(long nativeRef, int section);

    private native int native_getNumberOfPhotosInEvent(long nativeRef, IndexPath indexPath);

    private native int native_getNumberOfSections(long nativeRef);

    private native DbxPhotoItem native_getPhotoAtIndexPath(long nativeRef, FeaturedPhotoIndexPath indexPath);

    private native String native_getSubtitleForSection(long nativeRef, int section);

    private native String native_getTimeForPhoto(long nativeRef, FeaturedPhotoIndexPath indexPath);

    private native String native_getTitleForEvent(long nativeRef, IndexPath indexPath);

    private native String native_getTitleForSection(long nativeRef, int section);

    private native boolean native_isCurrent(long nativeRef);

    private native void nativeDestroy(long nativeRef);

    /**
     * No Java code in this class calls this constructor. A zero handle is rejected before any
     * field is assigned, so each instance that exists holds a nonzero value.
     */
    private FeaturedPhotosEventsSnapshot$CppProxy(long nativeRef) {
        this.destroyed = new AtomicBoolean(false);
        if (nativeRef == 0) {
            throw new RuntimeException("nativeRef is zero");
        }
        this.nativeRef = nativeRef;
    }

    public void destroy() {
        // getAndSet returns the old value, so only the first caller sees false and frees the
        // native object. A second destroy, or the one from finalize after an explicit destroy,
        // does nothing.
        if (!this.destroyed.getAndSet(true)) {
            nativeDestroy(this.nativeRef);
        }
    }

    /**
     * Frees the native object when the proxy is garbage collected, if destroy was never called.
     * Relying on it delays the release until the collector runs.
     */
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public String featureId() {
        // Like every query below, this check runs only when Java assertions are enabled. With them
        // off, the handle is passed to native code whatever the flag says.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_featureId(this.nativeRef);
    }

    public boolean isCurrent() {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isCurrent(this.nativeRef);
    }

    /**
     * Only some queries declare DbxException. The count methods and the two as-conversions may
     * throw it, while titles, lookups, featureId and isCurrent declare none.
     */
    public int getNumberOfSections() throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNumberOfSections(this.nativeRef);
    }

    public String getTitleForSection(int section) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getTitleForSection(this.nativeRef, section);
    }

    public String getSubtitleForSection(int section) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getSubtitleForSection(this.nativeRef, section);
    }

    public int getNumberOfEventsInSection(int section) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNumberOfEventsInSection(this.nativeRef, section);
    }

    public int getNumberOfPhotosInEvent(IndexPath indexPath) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNumberOfPhotosInEvent(this.nativeRef, indexPath);
    }

    public String getTitleForEvent(IndexPath indexPath) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getTitleForEvent(this.nativeRef, indexPath);
    }

    public DbxEventInfo getEventInfoAtIndexPath(IndexPath indexPath) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getEventInfoAtIndexPath(this.nativeRef, indexPath);
    }

    public IndexPath getIndexPathForEvent(String eventInfoId) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getIndexPathForEvent(this.nativeRef, eventInfoId);
    }

    public String getTimeForPhoto(FeaturedPhotoIndexPath indexPath) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getTimeForPhoto(this.nativeRef, indexPath);
    }

    public DbxPhotoItem getPhotoAtIndexPath(FeaturedPhotoIndexPath indexPath) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoAtIndexPath(this.nativeRef, indexPath);
    }

    public FeaturedPhotoIndexPath getIndexPathForPhoto(long photoId) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getIndexPathForPhoto(this.nativeRef, photoId);
    }

    public MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_asThumbMetadataSnapshot(this.nativeRef);
    }

    public CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_asCommonPhotoModelSnapshot(this.nativeRef);
    }
}
