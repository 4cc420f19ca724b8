package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Whether the flashback events have been fetched yet.
 */
@JniGen
public enum DbxFlashbackState {
    LOADING,
    LOADED,
}
