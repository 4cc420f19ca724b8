package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * EventsRowBasedVM$CppProxy implements it by forwarding to native code. getPhotos and getMonthIds
 * return raw lists whose element types go unchecked. getEnlargedPhotoIndex returns a plain int,
 * unlike the boxed result of EventsLayoutVM.enlargedPhotoInRow.
 */
@JniGen
public abstract class EventsRowBasedVM {

    // Gets the total number of items.
    public abstract int getCount() throws AuthException;

    // Returns whether the first load has completed.
    public abstract boolean completedFirstLoad() throws DbxException;

    // What type of item to display at the row index.
    public abstract DbxLvItemType getType(int rowIndex) throws AuthException;

    // Get the photo instant Ids in a row.
    public abstract ArrayList getPhotos(int rowIndex) throws AuthException;

    // Get the row insert sort key.
    public abstract ItemSortKey getSortKey(int rowIndex, boolean forceEventMode);

    // Given a sort key, get the corresponding row.
    public abstract int getRowIndex(ItemSortKey sortKey) throws AuthException;

    // Returns the event info at the specified row index.
    public abstract DbxEventInfo getEvent(int rowIndex);

    // Returns the event header for an eventId.
    public abstract DbxEventHeader getEventHeader(String eventId);

    // Get month IDs for month separators.
    public abstract ArrayList getMonthIds();

    // Returns the enlarged photo index for a row.
    public abstract int getEnlargedPhotoIndex(int rowIndex);

    // Returns the number of photos that are currently hidden in the collapsed mode.
    public abstract int calculateNumHidden(int eventIndex);

    // Gets the thumb metadata snapshot for this VM.
    public abstract MetadataSnapshotLib getThumbMetadataSnapshot() throws DbxException;

    // Gets the collapsed events VM.
    public abstract CollapsedEventsVM getCollapsedEventsVM();
}
