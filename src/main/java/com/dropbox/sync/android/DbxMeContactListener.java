/*
 * Abstract callback that receives an account photo and a contact in one update.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxMeContactListener {
    public abstract void onUpdate(DbxAccountPhoto dbxAccountPhoto, DbxContactV2 dbxContactV2);
}
