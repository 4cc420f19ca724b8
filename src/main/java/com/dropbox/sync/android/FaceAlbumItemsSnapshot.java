package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * getItemsList returns an untyped ArrayList, so callers cast its elements themselves.
 */
@JniGen
public abstract class FaceAlbumItemsSnapshot {
    public abstract int getCount();
    
    public abstract DbxPhotoItem getItemAtIndex(int index);
    
    public abstract ArrayList getItemsList();
    
    public abstract boolean getCompletedCacheLoad();
    
    public abstract CommonPhotoModelSnapshot asCommonPhotoModelSnapshot();
}
