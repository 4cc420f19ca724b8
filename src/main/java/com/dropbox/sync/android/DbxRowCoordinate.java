package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Holds a photo's position as a row plus its index within that row.
 */
@JniGen
public final class DbxRowCoordinate {


    public DbxRowCoordinate(int arg__mRow, int arg__mIndexInRow) {
        this.mRow = arg__mRow;
        this.mIndexInRow = arg__mIndexInRow;
    }


    // index of row in which this photo appears.
    public int getRow() {
        return mRow;
    }

    // index in the row in which this photo appears.
    public int getIndexInRow() {
        return mIndexInRow;
    }

    @Override
    public String toString() {
        // With no equals override, coordinates compare by reference. Compare getRow and
        // getIndexInRow instead.
        return "DbxRowCoordinate{mRow=" + mRow + ",mIndexInRow=" + mIndexInRow + "}";
    }

    final int mRow;

    final int mIndexInRow;

}
