/*
 * Abstract view of a featured-photos snapshot: section count and titles, photos per section, a
 * two-way lookup between an IndexPath and a DbxPhotoItem, and conversions to other snapshot types.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FeaturedPhotosSnapshot {
    public abstract CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() throws DbxException;

    public abstract String featureId();

    public abstract IndexPath getIndexPathForPhoto(DbxPhotoItem photo);

    public abstract int getNumberOfPhotosInSection(int section);

    public abstract int getNumberOfSections() throws DbxException;

    public abstract DbxPhotoItem getPhotoByIndexPath(IndexPath indexPath);

    public abstract String getTitleForSection(int section);

    public abstract boolean isCurrent();

    public abstract MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException;
}
