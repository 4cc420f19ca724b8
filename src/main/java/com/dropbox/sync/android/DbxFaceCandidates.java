/*
 * Immutable pairing of one face detection with a list of candidates. Both references are stored
 * exactly as passed, so the getter hands back the same ArrayList the constructor received.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxFaceCandidates {
    /* package */ final DbxFaceDetection mFace;

    /* package */ final ArrayList mCandidates;

    public DbxFaceCandidates(
            DbxFaceDetection face,
            ArrayList candidates) {
        mFace = face;
        mCandidates = candidates;
    }

    public DbxFaceDetection getFace() {
        return mFace;
    }

    public ArrayList getCandidates() {
        return mCandidates;
    }
}
