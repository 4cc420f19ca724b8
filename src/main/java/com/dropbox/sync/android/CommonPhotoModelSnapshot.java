/*
 * Abstract query API over a set of photos that can be addressed both by id and by position, each
 * giving a photo item and a sort key. It also tests whether an id is present and whether the first
 * load completed. CommonPhotoModelSnapshot$CppProxy backs it with native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class CommonPhotoModelSnapshot {

    public abstract int getCount() throws AuthException;
    public abstract int getIndexById(long photoId) throws DbxException;

    public abstract DbxPhotoItem getPhotoById(long photoId) throws DbxException;
    public abstract ItemSortKey getSortKeyById(long photoId) throws AuthException;

    public abstract DbxPhotoItem getPhotoByIndex(int index) throws DbxException;
    public abstract ItemSortKey getSortKeyByIndex(int index) throws DbxException;

    public abstract boolean hasPhotoWithId(long photoId) throws DbxException;
    public abstract boolean completedFirstLoad() throws DbxException;
}
