/*
 * Abstract query interface over an album's items: count, per-index and whole-list access,
 * load-completion flags and photo lists; AlbumItemsSnapshot$CppProxy implements it by forwarding
 * to native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class AlbumItemsSnapshot {
    public abstract int getCount() throws AuthException;

    public abstract DbxAlbumItem getItemAtIndex(int index);

    public abstract ArrayList getItemsList() throws DbxException;

    public abstract boolean getCompletedCacheLoad() throws DbxException;

    public abstract boolean getCompletedDeltaLoad();

    public abstract ArrayList getPhotoItemsUsingPlaceholders();

    public abstract ArrayList getPhotoItemsWithoutPlaceholders() throws DbxException;

    public abstract CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() throws DbxException;
}
