/*
 * Declares queries over a snapshot of events arranged in sections and the photos within them,
 * addressed by either an IndexPath or a FlashbackIndexPath. Count methods give sizes, title and
 * item methods look up by position, id methods map back to positions, and conversion methods
 * translate between the two index forms.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FlashbackEventsSnapshot
{
    public abstract DbxFlashbackRespInfo flashbackInfo();
    /**
     * Declares DbxException, as do the count methods and the two snapshot conversions; the title
     * and lookup methods declare none.
     */
    public abstract DbxFlashbackState state() throws DbxException;

    // Event level information methods
    public abstract int getNumberOfSections() throws DbxException;
    public abstract String getTitleForSection(int section);
    public abstract String getSubtitleForSection(int ventSectionIndex);
    public abstract int getNumberOfEventsInSection(int section) throws DbxException;
    public abstract int getNumberOfPhotosInEvent(IndexPath indexPath) throws DbxException;
    public abstract String getTitleForEvent(IndexPath indexPath);
    public abstract DbxEventInfo getEventInfoAtIndexPath(IndexPath indexPath);

    /**
     * Maps an event id to the IndexPath form that the event methods above accept.
     */
    public abstract IndexPath getIndexPathForEvent(String eventId);

    // Media collection properties for a given indexPath
    public abstract String getTimeForPhoto(FlashbackIndexPath path);
    public abstract DbxPhotoItem getPhotoAtIndexPath(FlashbackIndexPath path);
    public abstract FlashbackIndexPath getIndexPathForPhoto(long photoId);

    // Conversions between flashback and flattened index paths
    public abstract IndexPath getFlattenedIndexPathFromFlashbackIndexPath(FlashbackIndexPath flashbackIndexPath);
    public abstract FlashbackIndexPath getFlashbackIndexPathFromFlattenedIndexPath(IndexPath flattenedIndexPath);
    public abstract int getNumberOfItemsInFlattenedSection(int flattenedSection);

    public abstract MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException;
    public abstract CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() throws DbxException;
}
