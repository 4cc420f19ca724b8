/*
 * Three ways mass delete can run: not supported, per photo, or batch.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxMassDeleteType
{
    NOT_SUPPORTED,

    PER_PHOTO_DELETION,

    BATCH_DELETION
}
