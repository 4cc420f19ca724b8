package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Where the flashback (featured photos) events stand: none yet, first fetch, fetched, refetching,
 * or the fetch failed.
 */
@JniGen
public enum DbxFlashbackState {
    EMPTY,
    INITIAL_LOADING,
    LOADING,
    LOADED,
    ERROR,
}
