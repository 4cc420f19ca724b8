/*
 * Holds a delta's raw JSON string exactly as given, null included, and returns it through
 * getRawJsonForDev.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * File activity delta, carried as raw JSON.
 */
@JniGen
public final class FileActivityDelta {
    final String mRawJsonForDev;

    public FileActivityDelta(String rawJsonForDev) {
        mRawJsonForDev = rawJsonForDev;
    }

    public String getRawJsonForDev() {
        return mRawJsonForDev;
    }
}
