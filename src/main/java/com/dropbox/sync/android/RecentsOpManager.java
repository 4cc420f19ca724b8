/*
 * Abstract operations on recents records: record a view, fetch the stored ops through a delegate,
 * and signal that a fetch has completed.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class RecentsOpManager {
    public abstract void recordView(ViewRecentsOpRecord newViewOp);

    public abstract void getOps(RecentsGetOpsDelegate delegate);

    public abstract void onRecentsFetchCompleted();
}
