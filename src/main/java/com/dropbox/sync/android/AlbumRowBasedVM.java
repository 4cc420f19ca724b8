/*
 * Abstract row-based view over album photos: row count, photos and sort key per row, and lookups
 * from a photo sort key to its row and from a photo id to its sort key; AlbumRowBasedVM$CppProxy
 * implements it.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class AlbumRowBasedVM {
    public abstract int getCount() throws AuthException;

    public abstract ArrayList getPhotos(int rowIndex) throws AuthException;

    public abstract String getSortKey(int rowIndex, boolean realIndex);

    public abstract int getRowIndex(String photoSortKey) throws AuthException;

    public abstract String getPhotoSortKeyById(long photoId) throws DbxException;
}
