/*
 * Java-side handle for a native featured-photos snapshot organized as sections of photos. Public
 * methods assert that the proxy is live, then forward to private native methods with the stored
 * pointer. getPhotoByIndexPath and getIndexPathForPhoto translate between an IndexPath and a
 * DbxPhotoItem in opposite directions. destroy and finalize share an atomic flag so the native
 * object is released at most once.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
public final class FeaturedPhotosSnapshot$CppProxy extends FeaturedPhotosSnapshot {
    private final AtomicBoolean destroyed;
    /**
     * Never zero, because the constructor rejects zero before storing it.
     */
    private final long nativeRef;

    private native CommonPhotoModelSnapshot native_asCommonPhotoModelSnapshot(long nativeRef);

    private native MetadataSnapshotLib native_asThumbMetadataSnapshot(long nativeRef);

    private native String native_featureId(long nativeRef);

    private native IndexPath native_getIndexPathForPhoto(long nativeRef, DbxPhotoItem photo);

    private native int native_getNumberOfPhotosInSection(long nativeRef, int section);

    private native int native_getNumberOfSections(long nativeRef);

    private native DbxPhotoItem native_getPhotoByIndexPath(long nativeRef, IndexPath indexPath);

    private native String native_getTitleForSection(long nativeRef, int section);

    private native boolean native_isCurrent(long nativeRef);

    private native void nativeDestroy(long nativeRef);

    private FeaturedPhotosSnapshot$CppProxy(long nativeRef) {
        this.destroyed = new AtomicBoolean(false);
        if (nativeRef == 0) {
            throw new RuntimeException("nativeRef is zero");
        }
        this.nativeRef = nativeRef;
    }

    public void destroy() {
        // getAndSet makes the check and the mark one atomic step, so two threads calling destroy
        // together cannot both free the native object.
        if (!this.destroyed.getAndSet(true)) {
            nativeDestroy(this.nativeRef);
        }
    }

    /**
     * Releases the native object if destroy was skipped. The flag makes this a no-op after an
     * explicit destroy.
     */
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public boolean isCurrent() {
        // This guard is active only when Java assertions are enabled.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isCurrent(this.nativeRef);
    }

    public String featureId() {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_featureId(this.nativeRef);
    }

    public int getNumberOfSections() throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNumberOfSections(this.nativeRef);
    }

    /**
     * Unlike getNumberOfSections, this per-section count declares no checked exception, and the
     * section index is forwarded without a range check.
     */
    public int getNumberOfPhotosInSection(int section) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getNumberOfPhotosInSection(this.nativeRef, section);
    }

    public String getTitleForSection(int section) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getTitleForSection(this.nativeRef, section);
    }

    public DbxPhotoItem getPhotoByIndexPath(IndexPath indexPath) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoByIndexPath(this.nativeRef, indexPath);
    }

    /**
     * Takes a DbxPhotoItem rather than the long photo id used by the events snapshot's lookup.
     */
    public IndexPath getIndexPathForPhoto(DbxPhotoItem photo) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getIndexPathForPhoto(this.nativeRef, photo);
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
