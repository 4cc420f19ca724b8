/*
 * Declares two callbacks: one for a photo deleted at a target path and one for a photo there
 * replaced by a scanned photo.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxPhotoListener {
    public abstract void photoDeleted(java.lang.String targetPath) throws DbxException;
    public abstract void photoReplaced(java.lang.String targetPath, DbxScannedPhoto photo) throws DbxException;
}
