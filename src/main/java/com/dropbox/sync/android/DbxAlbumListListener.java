/*
 * Abstract JniGen callback whose single onChange method carries no data.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxAlbumListListener {
    public abstract void onChange();
}
