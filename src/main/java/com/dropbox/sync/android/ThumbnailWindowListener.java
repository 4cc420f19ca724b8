package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Callback from ThumbnailWindow.
 *
 */
@JniGen
public abstract class ThumbnailWindowListener {

    /**
     * Carries no details of the change, so a listener has to look elsewhere for what changed.
     */
    public abstract void thumbnailChanged();

}
