package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * A photo can be looked up both by id and by index; getIndexById links the two.
 */
@JniGen
public abstract class CommonPhotoModelSnapshot {

    public abstract int getCount();
    public abstract int getIndexById(long photoId);

    public abstract DbxPhotoItem getPhotoById(long photoId);
    public abstract ItemSortKey getSortKeyById(long photoId);

    public abstract DbxPhotoItem getPhotoByIndex(int index);
    public abstract ItemSortKey getSortKeyByIndex(int index);

    public abstract boolean hasPhotoWithId(long photoId);
    public abstract boolean completedFirstLoad();
}
