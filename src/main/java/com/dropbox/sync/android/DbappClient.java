/*
 * Abstract client contract. It shuts the client down, optionally synchronously, reports a
 * DbappClientStatus, and hands out file-activity, recents and camera-upload objects;
 * DbappClient$CppProxy implements each method in native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbappClient {

    public abstract void shutdown(boolean synchronous);

    public abstract DbappClientStatus getSyncStatus();

    public abstract FileActivityManager getFileActivityManagerInstance();

    public abstract RecentsOpManager getRecentsOpManagerInstance();

    public abstract DbxCameraUploadsController createCameraUploadInstance(DbappAnalyticsLogger logger, DbappCameraUploadAnalyticsParams params);
}
