package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Quality of a thumb; determines different sizes.
 */
@JniGen
public enum DbxThumbQuality {
    GRID_LOW_RES,
    GRID_NORMAL,
    FULLSCREEN,
    /**
     * NUM_QUALITIES is not a quality. Its ordinal, 3, equals the number of real qualities declared
     * before it.
     */
    NUM_QUALITIES;
}
