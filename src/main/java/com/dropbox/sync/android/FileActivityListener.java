/*
 * Listener with two callbacks: onNewSnapshot takes a FileActivity, and onError takes a
 * FileActivityError.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FileActivityListener {
    public abstract void onNewSnapshot(FileActivity activity);
    public abstract void onError(FileActivityError activityError);
}
