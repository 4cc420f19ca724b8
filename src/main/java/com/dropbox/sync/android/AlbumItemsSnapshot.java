package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * Lists are returned as raw ArrayLists, so element types are not checked at compile time.
 */
@JniGen
public abstract class AlbumItemsSnapshot {
    public abstract int getCount();

    public abstract DbxAlbumItem getItemAtIndex(int index);

    public abstract ArrayList getItemsList();

    public abstract boolean getCompletedCacheLoad();

    public abstract boolean getCompletedDeltaLoad();

    public abstract ArrayList getPhotoItemsUsingPlaceholders();

    public abstract ArrayList getPhotoItemsWithoutPlaceholders();

    public abstract CommonPhotoModelSnapshot asCommonPhotoModelSnapshot();
}
