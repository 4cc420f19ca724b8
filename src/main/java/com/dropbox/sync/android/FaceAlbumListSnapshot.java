/*
 * Read interface over face albums: a count, FaceAlbumInfo lookup by index, the full raw list, a
 * first-load flag and a MetadataSnapshotLib view.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class FaceAlbumListSnapshot {
    public abstract int getCount() throws AuthException;
    
    public abstract FaceAlbumInfo getFaceAlbumByIndex(int index);
    
    public abstract ArrayList getFaceAlbumList();
    
    public abstract boolean completedFirstLoad() throws DbxException;
    
    public abstract MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException;
}
