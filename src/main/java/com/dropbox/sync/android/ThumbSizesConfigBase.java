/*
 * Base holder for the thumbnail size map that the subclass looks up by size. The map reference is
 * stored and returned as given, so changes through it are shared.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashMap;

@JniGen
public class ThumbSizesConfigBase {

    final HashMap mThumbSizeInfoMap;

    public ThumbSizesConfigBase(HashMap info) {
        this.mThumbSizeInfoMap = info;
    }

    public HashMap getThumbSizeInfoMap() {
        return this.mThumbSizeInfoMap;
    }

    @Override
    public String toString() {
        return "ThumbSizesConfigBase{mThumbSizeInfoMap=" + mThumbSizeInfoMap +
        "}";
    }

}
