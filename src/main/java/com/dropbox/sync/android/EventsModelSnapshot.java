package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * EventsModelSnapshot$CppProxy implements every method by forwarding to native code with its
 * handle.
 */
@JniGen
public abstract class EventsModelSnapshot {

    public abstract int getCount();
    public abstract int getEventCount();
    public abstract boolean completedFirstLoad();
    public abstract int getIndexForIndexPath(IndexPath indexPath);
    public abstract IndexPath getIndexPathForIndex(int index);
    /**
     * Lets a caller test for an id before asking getPhotoById or getIndexPathById for it.
     */
    public abstract boolean hasPhotoWithId(long itemLocalId);

    public abstract DbxPhotoItem getPhotoById(long instantID);
    public abstract DbxPhotoItem getPhotoByIndex(int index);
    public abstract DbxPhotoItem getPhotoByIndexPath(IndexPath indexPath);
    public abstract IndexPath getIndexPathById(long instantID);
    public abstract IndexPath getIndexPathBySortKey(ItemSortKey sortKey);
    public abstract ItemSortKey getSortKeyById(long instantId);
    public abstract int getEventIndexById(String eventId);
    public abstract DbxEventInfo getEventByPhotoId(long instantID);
    public abstract DbxEventInfo getEventInfoByIndex(int index);
    public abstract DbxEventInfo getMissingDatesEvent();
    /**
     * Returns a raw ArrayList; element types are not checked, so callers cast.
     */
    public abstract ArrayList getPhotoIds(String eventId);
    public abstract DbxEventInfo getInterestingRecentEvent(long eventLocalId,
            DbxEventConstraint preferred);
    // Gets a list of the first photo index for each event.
    public abstract ArrayList getEventOffsets();

    // Returns a thumb metadata snapshot.
    public abstract MetadataSnapshotLib asThumbMetadataSnapshot();
    // Returns a common photo model snapshot.
    public abstract CommonPhotoModelSnapshot asCommonPhotoModelSnapshot();
}
