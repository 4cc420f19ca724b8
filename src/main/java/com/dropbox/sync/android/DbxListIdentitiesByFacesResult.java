/*
 * Immutable holder for two separate lists, one of manual face tags and one of predicted face tags.
 * Each is returned exactly as passed to the constructor.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxListIdentitiesByFacesResult {
    /* package */ final ArrayList mManualFaceTags;

    /* package */ final ArrayList mPredictedFaceTags;

    public DbxListIdentitiesByFacesResult(
            ArrayList manualFaceTags,
            ArrayList predictedFaceTags) {
        mManualFaceTags = manualFaceTags;
        mPredictedFaceTags = predictedFaceTags;
    }

    public ArrayList getManualFaceTags() {
        return mManualFaceTags;
    }

    public ArrayList getPredictedFaceTags() {
        return mPredictedFaceTags;
    }
}
