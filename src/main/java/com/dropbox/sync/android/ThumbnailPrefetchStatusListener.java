/*
 * Callback told whether thumbnail prefetching is currently in progress.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class ThumbnailPrefetchStatusListener {

    public abstract void statusUpdate(boolean fetching);

}
