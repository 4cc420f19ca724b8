/*
 * Three container values; NUM_VALUES's ordinal, 3, equals their count.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Video container type.
 */

@JniGen()
public enum DbxVideoContainers
{
    HLS,
    MPEGTS,
    BOTH,

    NUM_VALUES,
}
