package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Registered with DbxCarouselClient.registerForGlobalPostStatus to hear when the status of any
 * post changes.
 */
@JniGen
public abstract class DbxGlobalPostStatusListener {
    public abstract void onGlobalPostStatusChanged();
}
