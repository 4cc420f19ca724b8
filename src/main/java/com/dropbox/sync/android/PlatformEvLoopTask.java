package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Tasks handed to PlatformEvLoopService.post or postDelayed.
 */
@JniGen
public abstract class PlatformEvLoopTask {
    // Runs the task posted to the event loop.
    public abstract void execute();
}
