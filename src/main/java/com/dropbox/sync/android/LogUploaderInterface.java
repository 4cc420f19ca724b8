/*
 * Two-call control surface: startUploadThread and shutdown, both without arguments.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class LogUploaderInterface {

    public abstract void startUploadThread();

    public abstract void shutdown();
}
