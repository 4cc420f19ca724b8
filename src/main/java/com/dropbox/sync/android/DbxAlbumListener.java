/*
 * Callback base with two hooks, onChange and onDelete, for subclasses to implement.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxAlbumListener {

    public DbxAlbumListener() {
    }

    public abstract void onChange();

    public abstract void onDelete();
}
