package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Represents a connection to the Dropbox client installed on the system.
 */
@JniGen
public abstract class DbappNoAuthClient {

    /**
     * Returns the FileActivityManager object associated with the client
     */
    public abstract FileActivityManager getFileActivityManagerInstance();

    /**
     * Returns the DbappClientStatus object representing the sync status of the client.
     */
    public abstract DbappClientStatus getSyncStatus();

}
