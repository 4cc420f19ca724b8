/*
 * Read interface over a set of photo items: a count, indexed access, the full list, a cache-load
 * flag and a conversion to CommonPhotoModelSnapshot.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class FaceAlbumItemsSnapshot {
    public abstract int getCount() throws AuthException;
    
    public abstract DbxPhotoItem getItemAtIndex(int index);
    
    public abstract ArrayList getItemsList() throws DbxException;
    
    public abstract boolean getCompletedCacheLoad() throws DbxException;
    
    public abstract CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() throws DbxException;
}
