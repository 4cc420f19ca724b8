/*
 * Abstract JniGen callback with a single argumentless statusChanged notification.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class CamupQueueWillExhaustQuotaListener {

    public abstract void statusChanged();

}
