package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * A simple data class that represents a local Stormcrow feature variant (a name and a
 * probability between 0 and 1).
 */

@JniGen
public final class StormcrowLocalVariant {

    final String mName;
    /**
     * The 0 to 1 range is not checked here, so callers supply a valid value, e.g. 0.25 for one in
     * four.
     */
    final double mProbability;

    public StormcrowLocalVariant(String mName, double mProbability) {
        this.mName = mName;
        this.mProbability = mProbability;
    }

    public String getName() {
        return mName;
    }

    public double getProbability() {
        return mProbability;
    }

    @Override
    public String toString() {
        return "StormcrowLocalVariant{" +
                "mName=" + mName +
                ",mProbability=" + mProbability +
                "}";
    }
}
