/*
 * Holds a sticker's id, name, descriptor string and set id, all final and fixed by the
 * constructor.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * A simple data class that represents a Sticker.
 */

@JniGen
public final class Sticker {

    /**
     * A primitive long, so it is never null; zero is not rejected.
     */
    final long mStickerId;
    final String mName;
    final String mDescriptor;
    final long mSetId;

    public Sticker(long mStickerId, String mName, String mDescriptor, long mSetId) {
        this.mStickerId = mStickerId;
        this.mName = mName;
        this.mDescriptor = mDescriptor;
        this.mSetId = mSetId;
    }

    public long getStickerId() {
        return mStickerId;
    }

    public String getName() {
        return mName;
    }

    public String getDescriptor() {
        return mDescriptor;
    }

    public long getSetId() {
        return mSetId;
    }

    @Override
    public String toString() {
        // Fields are concatenated directly, so a null name or descriptor prints as the text null.
        return "Sticker{" +
                "mStickerId=" + mStickerId +
                ",mName=" + mName +
                ",mDescriptor=" + mDescriptor +
                ",mSetId=" + mSetId +
                "}";
    }
}
