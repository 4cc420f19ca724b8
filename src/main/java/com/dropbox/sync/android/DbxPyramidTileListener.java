package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * The callback carries only the photo luid, not the changed regions. Listeners must re-read that
 * photo's regions.
 */
@JniGen
public abstract class DbxPyramidTileListener {
    // @brief Updates to one or more DbxPyramidRegions within a pyramid for a photoLuid.
    public abstract void tilesChanged(long photoLuid);
}
