/*
 * Abstract camera roll that is handed to the uploads controller's initialize. An implementation
 * looks up a photo by luid and creates enumerators that resume from a cursor, with or without
 * videos. It also manages change listeners and per-photo listeners. initialize receives a
 * single-thread task runner, and teardown ends its use.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class DbxCameraRoll {
    abstract public DbxScannedPhoto getPhoto(String luid);

    /// Initialize the camera roll.
    public abstract void initialize(DbxSingleThreadTaskRunner mainThreadTaskRunner);

    /// Tear down the CameraRoll.
    public abstract void teardown();

    /// Create a DbxCameraRollEnumerator.
    public abstract DbxCameraRollEnumerator createEnumerator(String cursor, boolean includeVideos);

    /**
     * Each register and unregister method reports its outcome as a boolean.
     */
    public abstract boolean registerCameraRollListener(DbxCameraRollChangeListener listener);
    public abstract boolean unregisterCameraRollListener(DbxCameraRollChangeListener listener);
    public abstract boolean registerPhotoListener(String photoId, DbxPhotoListener photoListener);
    public abstract boolean unregisterPhotoListener(String photoId,
            DbxPhotoListener photoListener);
    public abstract boolean unregisterPhotoListenerForAllPhotos(DbxPhotoListener photoListener);

    /**
     * Takes and returns a raw ArrayList, so the signature does not fix the element type.
     */
    public abstract ArrayList sortSameSecondPhotos(ArrayList newPhotos);
}
