/*
 * Immutable pair of a first row number and a month id, exposed by getters. For 3 and 12, toString
 * gives MonthPositionEntry{mFirstRow=3,mMonthId=12}.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class MonthPositionEntry {

    final int mFirstRow;
    final int mMonthId;

    public MonthPositionEntry(int mFirstRow, int mMonthId) {
        this.mFirstRow = mFirstRow;
        this.mMonthId = mMonthId;
    }

    public int getFirstRow() {
        return mFirstRow;
    }

    public int getMonthId() {
        return mMonthId;
    }

    @Override
    public String toString() {
        return "MonthPositionEntry{" +
                "mFirstRow=" + mFirstRow +
                "," +
                "mMonthId=" + mMonthId +
                "}";
    }
}
