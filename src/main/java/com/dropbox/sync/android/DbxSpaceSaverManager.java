/*
 * Abstract listener registry: add and remove a listener, where either call can fail with
 * DbxException.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen public abstract class DbxSpaceSaverManager {

    public abstract void registerListener(DbxSpaceSaverListener listener) throws DbxException;

    public abstract void unregisterListener(DbxSpaceSaverListener listener) throws DbxException;

}
