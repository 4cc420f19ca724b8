/*
 * Value with three final fields for one recents op: its RecentsOpType, a string key and the view
 * details. toString lists all three.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class RecentsOpRecord {

    final RecentsOpType mType;
    final String mKey;
    /**
     * The constructor does not check this field, so it can hold null; with VIEW as the only type,
     * this is the only payload slot.
     */
    final ViewRecentsOpRecord mViewOp;

    public RecentsOpRecord(RecentsOpType mType, String mKey, ViewRecentsOpRecord mViewOp) {
        this.mType = mType;
        this.mKey = mKey;
        this.mViewOp = mViewOp;
    }

    public RecentsOpType getType() {
        return mType;
    }

    public String getKey() {
        return mKey;
    }

    public ViewRecentsOpRecord getViewOp() {
        return mViewOp;
    }

    @Override
    public String toString() {
        return "RecentsOpRecord{" +
                "mType=" + mType +
                ",mKey=" + mKey +
                ",mViewOp=" + mViewOp +
                "}";
    }
}
