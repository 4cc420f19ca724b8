/*
 * Callback with a single no-argument onUpdate notification.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class StormcrowListener {
    public abstract void onUpdate();
}
