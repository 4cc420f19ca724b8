/*
 * Abstract listener that names its account via getAccountId and receives DbxAccountPhoto updates
 * through onUpdate.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxContactPhotoListener {
    public abstract String getAccountId();

    public abstract void onUpdate(DbxAccountPhoto dbxAccountPhoto);
}
