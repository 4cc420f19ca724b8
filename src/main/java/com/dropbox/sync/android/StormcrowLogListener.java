/*
 * Callback that receives a feature name and a variant string through onLogExposure.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class StormcrowLogListener {
    public abstract void onLogExposure(String feature, String variant);
}
