/*
 * Five item kinds: a header and four photo variants.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxLvItemType
{
    HEADER,
    PHOTOS,
    PHOTOS_ENLARGED,
    PHOTOS_COLLAPSED,
    PHOTOS_ENLARGED_COLLAPSED,
}
