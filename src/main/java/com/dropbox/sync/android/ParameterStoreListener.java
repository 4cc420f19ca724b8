/*
 * Abstract listener called with the changed parameter's name and the namespace that made the
 * change.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class ParameterStoreListener {

    public abstract void parameterChanged(String paramName, String modifyingNamespace);
}
