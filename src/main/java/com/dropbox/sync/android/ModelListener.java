/*
 * Callback whose onUpdate takes no arguments and returns nothing.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class ModelListener {

    public abstract void onUpdate();
}
