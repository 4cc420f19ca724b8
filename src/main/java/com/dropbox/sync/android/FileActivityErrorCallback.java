/*
 * Single-method callback type whose onComplete receives a FileActivityError.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FileActivityErrorCallback {
    public abstract void onComplete(FileActivityError error);
}
