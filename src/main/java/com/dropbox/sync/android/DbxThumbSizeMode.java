/*
 * Six size modes, the type of DbxThumbSizeInfo's size mode field.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen()
public enum DbxThumbSizeMode
{
    EXACT,
    STRICT,
    ABSTRACT,
    FIT_ONE_ABSTRACT,
    CUSTOM,
    FIT_ONE_RESTRICT,
}
