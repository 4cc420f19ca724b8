/*
 * Abstract hook with a single boolean query that subclasses must answer.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen public abstract class DbxSpaceSaverEnv {

    public abstract boolean shouldRecomputeAssetDeletability();

}
