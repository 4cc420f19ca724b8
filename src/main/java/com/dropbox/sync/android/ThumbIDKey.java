/*
 * Holds a required long id and an optional boxed face id that may be null. In that case toString
 * prints "null" for it, by string concatenation rules.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class ThumbIDKey {

    /*package*/ final long mLuid;

    /*package*/ final Long mFaceLuid;

    public ThumbIDKey(long luid, Long faceLuid) {
        this.mLuid = luid;
        this.mFaceLuid = faceLuid;
    }

    public long getLuid() {
        return this.mLuid;
    }

    public Long getFaceLuid() {
        return this.mFaceLuid;
    }

    @Override
    public String toString() {
        return "ThumbIDKey{mLuid=" + mLuid +
                ",mFaceLuid=" + mFaceLuid +
        "}";
    }

}
