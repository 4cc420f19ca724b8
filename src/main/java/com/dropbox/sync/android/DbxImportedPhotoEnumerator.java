/*
 * Abstract source that hands out DbxImportedPhoto values one at a time through getNext.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxImportedPhotoEnumerator
{
    public abstract DbxImportedPhoto getNext();
}
