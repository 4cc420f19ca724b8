/*
 * Immutable pair of a name and a double probability. Both values are stored as given, with no
 * check that the probability lies between 0 and 1. toString prints both fields.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxLocalVariant
{
    /*package*/ final String mName;
    /*package*/ final double mProbability;

    public DbxLocalVariant(
        String pName,
        double pProbability)
    {
        this.mName = pName;
        this.mProbability = pProbability;
    }

    public String getName()
    {
        return this.mName;
    }

    public double getProbability()
    {
        return this.mProbability;
    }

    @Override
    public String toString()
    {
        return "DbxLocalVariant{" +
            "mName=" + this.mName +
            "," + "mProbability=" + this.mProbability +
        "}";
    }
}
