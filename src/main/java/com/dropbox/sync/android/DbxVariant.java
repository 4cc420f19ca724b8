/*
 * Immutable pair of a name and a probability. The probability is stored without clamping, so
 * nothing here keeps it between 0 and 1.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxVariant {
    /* package */ final String mName;

    /* package */ final double mProbability;

    public DbxVariant(
            String name,
            double probability) {
        mName = name;
        mProbability = probability;
    }

    public String getName() {
        return mName;
    }

    public double getProbability() {
        return mProbability;
    }
}
