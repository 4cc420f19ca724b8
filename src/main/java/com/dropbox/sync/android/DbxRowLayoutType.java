/*
 * Lists the layouts a photo row can use; the final count constant has ordinal 15, equal to the
 * number of layouts before it.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxRowLayoutType {
    FIVE_FILL,

    FOUR_FILL,

    THREE_FILL,

    TWO_FILL,

    ONE_FILL,

    ONE_FILL_SHORT,

    TWO_FILL_SHORT,
    THREE_FILL_SHORT,

    ENLARGED_FIRST,

    ENLARGED_SECOND_LEFT,

    ENLARGED_SECOND_RIGHT,

    ENLARGED_THIRD,

    FULL_PANORAMA,

    PANORAMA_RIGHT,

    PANORAMA_LEFT,


    // Count of all layout types.
    NUM_LAYOUT_TYPES,
}
