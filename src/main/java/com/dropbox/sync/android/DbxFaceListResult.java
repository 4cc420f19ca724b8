/*
 * Immutable page of faces with a cursor and a has-more flag. The faces list is stored and returned
 * by reference, and its element type is not declared.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxFaceListResult {
    /* package */ final ArrayList mFaces;

    /* package */ final String mCursor;

    /* package */ final boolean mHasMore;

    public DbxFaceListResult(
            ArrayList faces,
            String cursor,
            boolean hasMore) {
        mFaces = faces;
        mCursor = cursor;
        mHasMore = hasMore;
    }

    public ArrayList getFaces() {
        return mFaces;
    }

    public String getCursor() {
        return mCursor;
    }

    public boolean getHasMore() {
        return mHasMore;
    }
}
