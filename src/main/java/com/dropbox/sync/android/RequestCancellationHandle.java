/*
 * Abstract handle whose single method cancels a pending request.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class RequestCancellationHandle {
    public abstract void cancel();
}
