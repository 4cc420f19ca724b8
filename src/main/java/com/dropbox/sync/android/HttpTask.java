/*
 * Task handle that can be started, canceled and asked for its HttpTaskState.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class HttpTask {

    public abstract void cancel();

    public abstract HttpTaskState getState();

    public abstract void start();
}
