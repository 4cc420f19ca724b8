/*
 * Immutable tag tying a face frame and face id to detector and recognizer numbers and a list of
 * identities. The detector fields are primitive ints, but the recognizer value is a boxed Integer,
 * so only it can be absent. The identities list is kept by reference.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxFaceTag {
    /* package */ final DbxImageFrame mFace;

    /* package */ final String mFaceId;

    /* package */ final int mDetectorVer;

    /* package */ final int mDetectorIndex;

    /* package */ final Integer mRecognizerVer;

    /* package */ final ArrayList mFaceIdentities;

    public DbxFaceTag(
            DbxImageFrame face,
            String faceId,
            int detectorVer,
            int detectorIndex,
            Integer recognizerVer,
            ArrayList faceIdentities) {
        mFace = face;
        mFaceId = faceId;
        mDetectorVer = detectorVer;
        mDetectorIndex = detectorIndex;
        mRecognizerVer = recognizerVer;
        mFaceIdentities = faceIdentities;
    }

    public DbxImageFrame getFace() {
        return mFace;
    }

    public String getFaceId() {
        return mFaceId;
    }

    public int getDetectorVer() {
        return mDetectorVer;
    }

    public int getDetectorIndex() {
        return mDetectorIndex;
    }

    /**
     * May return null, since the constructor accepts a null Integer. Unboxing a null value throws
     * NullPointerException.
     */
    public Integer getRecognizerVer() {
        return mRecognizerVer;
    }

    public ArrayList getFaceIdentities() {
        return mFaceIdentities;
    }
}
