/*
 * Abstract photo hooks a subclass must implement, keyed by photo id strings: deletion checks,
 * single and batch deletion, local mtime lookup, camera-roll membership, and several yes/no or
 * preference queries. No fields or call order are defined here.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;

@JniGen
public abstract class DbxCamupCallbacks {
    public abstract DbxCanDeletePhotoResult canDeletePhoto(String photoId);

    public abstract boolean canInspectMtime();

    /**
     * Declares a checked exception, so callers must catch FileNotFoundException as well as read
     * the boolean.
     */
    public abstract boolean deletePhoto(String photoId) throws FileNotFoundException;

    public abstract Long getLocalPhotoMtime(String photoId);

    public abstract boolean photoIsOnCameraRoll(String photoId);

    public abstract boolean shouldRecomputePhotoDeletability();

    public abstract DbxMassDeleteType preferredMassDeleteType();

    public abstract boolean idsAreAllSamePhoto(HashSet<String> photoIds);

    public abstract boolean needExtendedSettleDelay();

    public abstract boolean batchDeletePhotos(ArrayList<String> photoIds);
}
