/*
 * One-method callback, cameraRollChanged, which may throw DbxException.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxCameraRollChangeListener {
    public abstract void cameraRollChanged() throws DbxException;
}
