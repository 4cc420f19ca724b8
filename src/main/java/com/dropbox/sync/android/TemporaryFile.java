/*
 * Abstract file whose path is read through getFilePath, which may throw DbxException.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class TemporaryFile {
    public abstract String getFilePath() throws DbxException;
}
