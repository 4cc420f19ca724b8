/*
 * Holds the settings for one thumbnail window: a quality plus three int sizes for buffer, page and
 * fetch. Values are stored exactly as passed, with no range or ordering checks, so zero or
 * negative sizes are accepted here and any constraint rests with the consumer. toString lists all
 * four.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class ThumbnailWindowConfig {

    /*package*/ final DbxThumbQuality mThumbQuality;

    /*package*/ final int mBufferSize;

    /*package*/ final int mPageSize;

    /*package*/ final int mFetchSize;

    public ThumbnailWindowConfig(DbxThumbQuality thumbQuality, int bufferSize, int pageSize, int fetchSize) {
        this.mThumbQuality = thumbQuality;
        this.mBufferSize = bufferSize;
        this.mPageSize = pageSize;
        this.mFetchSize = fetchSize;
    }

    public DbxThumbQuality getThumbQuality() {
        return this.mThumbQuality;
    }

    public int getBufferSize() {
        return this.mBufferSize;
    }

    public int getPageSize() {
        return this.mPageSize;
    }

    public int getFetchSize() {
        return this.mFetchSize;
    }

    @Override
    public String toString() {
        return "ThumbnailWindowConfig{mThumbQuality=" + mThumbQuality +
                ",mBufferSize=" + mBufferSize +
                ",mPageSize=" + mPageSize +
                ",mFetchSize=" + mFetchSize +
        "}";
    }

}
