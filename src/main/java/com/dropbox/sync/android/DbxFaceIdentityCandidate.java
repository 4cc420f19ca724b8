/*
 * Immutable pair of an identity id string and a prediction score. The score is a primitive double,
 * so it is never null, and it is stored without any range check.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxFaceIdentityCandidate {
    /* package */ final String mFaceIdentityId;

    /* package */ final double mPredictionScore;

    public DbxFaceIdentityCandidate(
            String faceIdentityId,
            double predictionScore) {
        mFaceIdentityId = faceIdentityId;
        mPredictionScore = predictionScore;
    }

    public String getFaceIdentityId() {
        return mFaceIdentityId;
    }

    public double getPredictionScore() {
        return mPredictionScore;
    }
}
