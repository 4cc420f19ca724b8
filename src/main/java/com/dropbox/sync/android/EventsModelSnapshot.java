/*
 * Declares the query surface of a photo-and-event model snapshot, which
 * EventsModelSnapshot$CppProxy implements by delegating to native code. Photos can be reached by
 * flat index, IndexPath, long id or ItemSortKey, and events by index or String id.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class EventsModelSnapshot {

    /**
     * Count and first-load queries; getCount declares AuthException while the other two declare
     * DbxException.
     */
    public abstract int getCount() throws AuthException;
    public abstract int getEventCount() throws DbxException;
    public abstract boolean completedFirstLoad() throws DbxException;
    public abstract int getIndexForIndexPath(IndexPath indexPath) throws DbxException;
    public abstract IndexPath getIndexPathForIndex(int index);
    public abstract boolean hasPhotoWithId(long itemLocalId) throws DbxException;

    public abstract DbxPhotoItem getPhotoById(long instantID) throws DbxException;
    public abstract DbxPhotoItem getPhotoByIndex(int index) throws DbxException;
    public abstract DbxPhotoItem getPhotoByIndexPath(IndexPath indexPath);
    public abstract IndexPath getIndexPathById(long instantID) throws DbxException;
    public abstract IndexPath getIndexPathBySortKey(ItemSortKey sortKey);
    public abstract ItemSortKey getSortKeyById(long instantId) throws AuthException;
    public abstract int getEventIndexById(String eventId) throws DbxException;
    public abstract DbxEventInfo getEventByPhotoId(long instantID) throws AuthException;
    public abstract DbxEventInfo getEventInfoByIndex(int index);
    /**
     * Takes no argument, unlike the other event lookups, and declares no checked exception.
     */
    public abstract DbxEventInfo getMissingDatesEvent();
    public abstract ArrayList getPhotoIds(String eventId) throws DbxException;
    /**
     * eventLocalId is a long, while getEventIndexById and getPhotoIds identify events by String.
     */
    public abstract DbxEventInfo getInterestingRecentEvent(long eventLocalId,
            DbxEventConstraint preferred) throws DbxException;
    // Gets a list of the first photo index for each event.
    public abstract ArrayList getEventOffsets();

    // Returns a thumb metadata snapshot.
    public abstract MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException;
    // Returns a common photo model snapshot.
    public abstract CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() throws DbxException;
}
