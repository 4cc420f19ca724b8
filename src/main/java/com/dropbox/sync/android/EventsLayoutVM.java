package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * EventsLayoutVM$CppProxy implements every method by forwarding to native code. The lists come
 * back as raw ArrayList, so element types are not checked at compile time and callers must cast.
 * enlargedPhotoInRow returns a boxed Integer, so null is a possible result; check it before
 * unboxing into an int.
 */
@JniGen
public abstract class EventsLayoutVM {

    // Returns all events in the row group.
    public abstract ArrayList getEventIndicesInRowGroup(int rowGroupIndex);

    // Returns the number of row groups.
    public abstract int getRowGroupCount();

    // For a single photo item at an index, figure out which column it should be in.
    public abstract DbxColumnCoordinate getColumnCoordinate(int index);

    // Returns the type of layout for a particular row.
    public abstract DbxRowLayoutType getRowType(int rowGroupIndex, int rowIndex);

    // Returns a list of row offsets for a particular event.
    public abstract ArrayList getRowOffsetsInEvent(int index);

    // Returns the row offset at the specified index for an event.
    public abstract int getRowOffsetInEvent(int eventIndex, int rowIndex);

    // Returns the number of rows in an event.
    public abstract int getRowCountInEvent(int eventIndex);

    // For a particular event, given a photo index, look up which row the photo will be displayed
    // in.
    public abstract DbxRowCoordinate getRowCoordinateForPhoto(int eventIndex, int photoIndex);

    // Returns if a photo is enlarged at a particular location.
    public abstract boolean isPhotoEnlarged(int rowGroupIndex, int rowIndex);

    // Returns if a photo is a panoramic at a particular location.
    public abstract boolean isPhotoPano(int rowGroupIndex, int rowIndex);

    // Returns the index of the enlarged photo in a row if there is one.
    public abstract Integer enlargedPhotoInRow(int rowGroupIndex, int rowIndex);

    // Returns the event ID at the given index.
    public abstract String getEventIdAtIndex(int rowIndex);

    // Returns the number of photos per row in this layout.
    public abstract int getNumPhotosPerRow();

    // Returns a thumb metadata snapshot.
    public abstract MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException;

    // Returns the underlying EventsModelSnapshot.
    public abstract EventsModelSnapshot getUnderlyingEventsSnapshot();
}
