/*
 * Holds the three tag collections returned by CrashData.parseData: a set of flags, a map of values
 * and a map of text. The constructor stores the caller's collections directly, and the getters
 * return those same objects, so a change made through either side is seen by the other.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashMap;
import java.util.HashSet;

@JniGen
public final class CrashDashTags
{
    final HashSet mFlags;
    final HashMap mValues;
    final HashMap mText;

    public CrashDashTags(final HashSet flags,
                         final HashMap values,
                         final HashMap text)
    {
        this.mFlags = flags;
        this.mValues = values;
        this.mText = text;
    }

    public HashSet getFlags() {
        return mFlags;
    }

    public HashMap getValues() {
        return mValues;
    }

    public HashMap getText() {
        return mText;
    }

    @Override
    public String toString() {
        return "CrashDashTags{" +
                "mFlags=" + mFlags +
                ",mValues=" + mValues +
                ",mText=" + mText +
                "}";
    }
}
