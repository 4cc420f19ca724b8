/*
 * Callback base for asset feed events: four lifecycle hooks and three per-asset notifications for
 * settled, remapped and deleted assets. DbxAssetFeedObserver$CppProxy implements it by forwarding
 * each call to native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxAssetFeedObserver {

    public DbxAssetFeedObserver() {
    }

    public abstract void onInitialized();

    public abstract void onStarted();

    public abstract void onStopped();

    public abstract void onTorndown();

    public abstract void onAssetSettled(DbxSpaceSaverLocalAssetInfo local, String resourceId);

    public abstract void onAssetRemapped(String oldAssetId, String newAssetId, String resourceId);

    public abstract void onAssetDeleted(String assetId, String resourceType);
}
