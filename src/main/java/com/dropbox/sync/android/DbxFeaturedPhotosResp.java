/*
 * Immutable response holding a feature id, an end date kept as a raw String that is never parsed
 * here, and a list of sections. The list is stored by reference.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxFeaturedPhotosResp {
    /* package */ final String mFeatureId;

    /* package */ final String mEndDate;

    /* package */ final ArrayList mSections;

    public DbxFeaturedPhotosResp(
            String featureId,
            String endDate,
            ArrayList sections) {
        mFeatureId = featureId;
        mEndDate = endDate;
        mSections = sections;
    }

    public String getFeatureId() {
        return mFeatureId;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public ArrayList getSections() {
        return mSections;
    }
}
