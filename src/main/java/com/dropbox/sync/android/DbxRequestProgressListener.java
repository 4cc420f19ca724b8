package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Both values are byte counts held as longs, so transfers above 2 GiB report without int overflow.
 */
@JniGen
public abstract class DbxRequestProgressListener {
    // @brief Called to report on the progress of a request.
    public abstract void progressCb(long numBytesRead, long numBytesTotal);
}
