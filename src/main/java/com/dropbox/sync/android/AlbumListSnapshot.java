/*
 * Abstract query interface over a list of albums, with lookup by id or index, count, recent
 * albums, full list, first-load flag and a metadata snapshot; AlbumListSnapshot$CppProxy forwards
 * each to native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class AlbumListSnapshot {
    public abstract int getCount() throws AuthException;

    public abstract DbxAlbumInfo getAlbumById(long id) throws DbxException;

    public abstract boolean hasId(long id) throws DbxException;

    public abstract DbxAlbumInfo getAlbumByIndex(int index);

    public abstract ArrayList<DbxAlbumInfo> getMostRecentAlbums(int maxAlbums);

    public abstract ArrayList<DbxAlbumInfo> getAlbumList() throws DbxException;

    public abstract boolean completedFirstLoad() throws DbxException;

    public abstract MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException;
}
