package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Status of a tile.
 */
@JniGen()
public enum DbxTileStatus {
    /**
     * Initial state, before the tile has been requested.
     */
    NONE,
    REQUESTED,
    LOADED
}
