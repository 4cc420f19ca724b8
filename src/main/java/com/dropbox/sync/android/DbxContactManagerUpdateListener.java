/*
 * Abstract listener whose single done() method a subclass implements, taking no arguments.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxContactManagerUpdateListener {
    public abstract void done();
}
