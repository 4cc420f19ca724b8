/*
 * Immutable record of one face detection: a server id, a face index, a box frame and an optional
 * score. Every field is final and assigned directly from the constructor arguments.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxFaceDetection {
    /* package */ final String mServerId;

    /* package */ final int mFaceIndex;

    /* package */ final DbxImageFrame mBox;

    /* package */ final Double mScore;

    public DbxFaceDetection(
            String serverId,
            int faceIndex,
            DbxImageFrame box,
            Double score) {
        mServerId = serverId;
        mFaceIndex = faceIndex;
        mBox = box;
        mScore = score;
    }

    public String getServerId() {
        return mServerId;
    }

    public int getFaceIndex() {
        return mFaceIndex;
    }

    public DbxImageFrame getBox() {
        return mBox;
    }

    /**
     * The score is a boxed Double and can be null. Unboxing it into a double throws
     * NullPointerException in that case.
     */
    public Double getScore() {
        return mScore;
    }
}
