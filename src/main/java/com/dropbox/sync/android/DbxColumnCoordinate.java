/*
 * Places an item in a column layout by starting column, span and total column count, all fixed at
 * construction.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxColumnCoordinate {
    final int mColumn;
    final int mColumnCount;
    final int mColumnSpan;

    /**
     * Order is column, span, count, unlike field declaration order; the constructor accepts any
     * ints, including negatives or a span past the count.
     */
    public DbxColumnCoordinate(int mColumn, int mColumnSpan, int mColumnCount) {
        this.mColumn = mColumn;
        this.mColumnSpan = mColumnSpan;
        this.mColumnCount = mColumnCount;
    }

    public int getColumn() {
        return this.mColumn;
    }

    public int getColumnSpan() {
        return this.mColumnSpan;
    }

    public int getColumnCount() {
        return this.mColumnCount;
    }

    public String toString() {
        return "DbxColumnCoordinate{mColumn=" + this.mColumn + ",mColumnSpan=" + this.mColumnSpan + ",mColumnCount=" + this.mColumnCount + "}";
    }
}
