/*
 * Abstract interface to an events snapshot, implemented by FeaturedPhotosEventsSnapshot$CppProxy.
 * Sections are addressed by int, events by IndexPath and photos by FeaturedPhotoIndexPath.
 * getIndexPathForEvent and getIndexPathForPhoto map ids back to those positions.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FeaturedPhotosEventsSnapshot {
    public abstract String featureId();

    public abstract boolean isCurrent();

    public abstract int getNumberOfSections() throws DbxException;

    public abstract String getTitleForSection(int section);

    public abstract String getSubtitleForSection(int section);

    public abstract int getNumberOfEventsInSection(int section) throws DbxException;

    public abstract int getNumberOfPhotosInEvent(IndexPath indexPath) throws DbxException;

    public abstract String getTitleForEvent(IndexPath indexPath);

    public abstract DbxEventInfo getEventInfoAtIndexPath(IndexPath indexPath);

    public abstract IndexPath getIndexPathForEvent(String eventInfoId);

    public abstract String getTimeForPhoto(FeaturedPhotoIndexPath indexPath);

    public abstract DbxPhotoItem getPhotoAtIndexPath(FeaturedPhotoIndexPath indexPath);

    public abstract FeaturedPhotoIndexPath getIndexPathForPhoto(long photoId);

    /**
     * Conversions to MetadataSnapshotLib and CommonPhotoModelSnapshot; both declare DbxException.
     */
    public abstract MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException;

    public abstract CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() throws DbxException;
}
