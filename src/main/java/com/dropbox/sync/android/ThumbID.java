/*
 * Pairs a thumbnail key with a thumbnail size in final fields, with getters and a toString listing
 * both. Neither field is checked for null.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class ThumbID {

    /*package*/ final ThumbIDKey mKey;

    /*package*/ final DbxThumbSize mSize;

    public ThumbID(ThumbIDKey key, DbxThumbSize size) {
        this.mKey = key;
        this.mSize = size;
    }

    public ThumbIDKey getKey() {
        return this.mKey;
    }

    public DbxThumbSize getSize() {
        return this.mSize;
    }

    @Override
    public String toString() {
        return "ThumbID{mKey=" + mKey +
                ",mSize=" + mSize +
        "}";
    }

}
