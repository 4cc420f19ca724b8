/*
 * Abstract asset operations: look up a local asset by id, report whether an asset can be deleted,
 * and delete a list of ids.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class DbxAssetManager {

    public DbxAssetManager() {
    }

    public abstract DbxSpaceSaverLocalAsset getLocalAsset(String assetId);

    public abstract DbxAssetDeletability canDeleteAsset(String assetId);

    public abstract boolean deleteAssets(ArrayList assetIds);
}
