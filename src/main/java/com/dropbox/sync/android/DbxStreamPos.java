/*
 * Three constants, BEGINNING, CURRENT and END, naming reference positions in a stream.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen public enum DbxStreamPos {
    BEGINNING,
    CURRENT,
    END;
}
