/*
 * Abstract unit of work with a single run() entry point, also implemented by a native-backed
 * proxy.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class ThreadFunc {

    public abstract void run();

}
