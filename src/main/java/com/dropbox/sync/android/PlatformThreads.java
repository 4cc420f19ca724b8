/*
 * Abstract thread services: a main-thread check, and starting a named thread that runs a
 * ThreadFunc.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class PlatformThreads {

    public abstract Boolean isMainThread();

    public abstract void createThread(String name, ThreadFunc func);

}
