/*
 * Abstract operation that callers either commit or undo; either call can throw DbxException.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxPendingDelete {

    public abstract void commit() throws DbxException;

    public abstract void undo() throws DbxException;
}
