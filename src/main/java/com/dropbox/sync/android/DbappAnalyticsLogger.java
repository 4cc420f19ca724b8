/*
 * Callback that receives analytics events as raw JSON strings.
 * DbappClient.createCameraUploadInstance takes one as an argument.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbappAnalyticsLogger {
    public abstract void logEventRawJson(String json);
}
