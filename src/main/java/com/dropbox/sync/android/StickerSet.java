/*
 * Holds a set's id, name, descriptor and list of stickers, each fixed at construction.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * A simple data class representing a set of stickers
 */

@JniGen
public final class StickerSet {

    final long mSetId;
    final String mName;
    final String mDescriptor;
    /**
     * A raw ArrayList, so any object type can be stored; the constructor keeps the caller's list
     * rather than copying it.
     */
    final ArrayList mStickers;

    public StickerSet(long mSetId, String mName, String mDescriptor, ArrayList mStickers) {
        this.mSetId = mSetId;
        this.mName = mName;
        this.mDescriptor = mDescriptor;
        this.mStickers = mStickers;
    }

    public long getSetId() {
        return mSetId;
    }

    public String getName() {
        return mName;
    }

    public String getDescriptor() {
        return mDescriptor;
    }

    public ArrayList getStickers() {
        return mStickers;
    }

    @Override
    public String toString() {
        // The stickers list prints through its own toString, which renders each element with that
        // element's toString.
        return "StickerSet{" +
                "mSetId=" + mSetId +
                ",mName=" + mName +
                ",mDescriptor=" + mDescriptor +
                ",mStickers=" + mStickers +
                "}";
    }
}
