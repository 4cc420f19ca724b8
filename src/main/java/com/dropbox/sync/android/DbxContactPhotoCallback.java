/*
 * Abstract callback receiving a success flag and a DbxAccountPhoto through done().
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxContactPhotoCallback {
    public abstract void done(boolean success, DbxAccountPhoto dbxAccountPhoto);
}
