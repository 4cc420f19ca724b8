package com.dropbox.carousel.albums;

import com.dropbox.sync.android.MetadataSnapshotClient;

import java.util.List;

/**
 * Represents a list of albums, including both aggregate information for
 * browsing the albums and ListItems that can appear directly in a list.
 *
 */
public interface AlbumList {

    /** Return the total number of albums in the underlying dataset. */
    public int getCount();

    /** Return the metadata client to use for the album covers. */
    public MetadataSnapshotClient getThumbMetadata();

    /** Return a list of items suitable for use in an Adapter. */
    public List getPhotoItems();
}
