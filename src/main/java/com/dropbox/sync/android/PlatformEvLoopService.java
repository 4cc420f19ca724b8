/*
 * Abstract event loop that says whether the caller is on it and accepts tasks to run now or after
 * a delay in milliseconds.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class PlatformEvLoopService {
    public abstract boolean isCurrentLoop();

    public abstract void post(PlatformEvLoopTask task);

    public abstract void postDelayed(PlatformEvLoopTask task, long delayMillis);
}
