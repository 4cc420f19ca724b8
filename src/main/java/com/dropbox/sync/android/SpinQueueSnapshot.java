/*
 * Holds a spin queue list and the current DbxPhotoItem exactly as passed to the constructor.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class SpinQueueSnapshot {

    final ArrayList mSpinQueue;
    final DbxPhotoItem mCurrentItem;

    public SpinQueueSnapshot(ArrayList mSpinQueue, DbxPhotoItem mCurrentItem) {
        this.mSpinQueue = mSpinQueue;
        this.mCurrentItem = mCurrentItem;
    }

    /**
     * Returns the stored raw list itself, not a copy, so changes the caller makes show up in this
     * snapshot.
     */
    public ArrayList getSpinQueue() {
        return mSpinQueue;
    }

    public DbxPhotoItem getCurrentItem() {
        return mCurrentItem;
    }

    @Override
    public String toString() {
        return "SpinQueueSnapshot{" +
                "mSpinQueue=" + mSpinQueue +
                ",mCurrentItem=" + mCurrentItem +
                "}";
    }
}
