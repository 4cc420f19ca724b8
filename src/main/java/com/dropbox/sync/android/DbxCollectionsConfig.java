/*
 * Abstract settings a subclass supplies: a DbxCamupCallbacks instance, a raw default feature list,
 * a ThumbSizesConfig and a tablet flag.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class DbxCollectionsConfig {
    public abstract DbxCamupCallbacks getCamupCallbacks();

    public abstract ArrayList getDefaultGandalfFeatures();

    public abstract ThumbSizesConfig getThumbSizesConfig();

    public abstract boolean isTablet();
}
