/*
 * Immutable result holding two untyped lists together with two cursor strings and two flags, all
 * set once in the constructor. The lists are kept by reference, not copied, so changes made by the
 * creator or by readers show up here.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxFaceDeltaResult {
    /* package */ final ArrayList mItemFaceTags;

    /* package */ final ArrayList mFaceIdentities;

    /* package */ final String mCursor;

    /* package */ final boolean mHasMore;

    /* package */ final String mLongpollCursor;

    /* package */ final boolean mReset;

    public DbxFaceDeltaResult(
            ArrayList itemFaceTags,
            ArrayList faceIdentities,
            String cursor,
            boolean hasMore,
            String longpollCursor,
            boolean reset) {
        mItemFaceTags = itemFaceTags;
        mFaceIdentities = faceIdentities;
        mCursor = cursor;
        mHasMore = hasMore;
        mLongpollCursor = longpollCursor;
        mReset = reset;
    }

    public ArrayList getItemFaceTags() {
        return mItemFaceTags;
    }

    public ArrayList getFaceIdentities() {
        return mFaceIdentities;
    }

    public String getCursor() {
        return mCursor;
    }

    /**
     * Returns the flag exactly as given to the constructor; this class never derives or checks it
     * against the cursors.
     */
    public boolean getHasMore() {
        return mHasMore;
    }

    public String getLongpollCursor() {
        return mLongpollCursor;
    }

    public boolean getReset() {
        return mReset;
    }
}
