/*
 * Abstract type with one operation, stopListening, which may throw DbxException.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FileActivityHandle {
    public abstract void stopListening() throws DbxException;
}
