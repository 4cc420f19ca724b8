/*
 * Holds a heading and a subheading string, both final and set once by the constructor.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxEventHeader {
    final String mHeading;
    final String mSubHeading;

    /**
     * Heading comes first; since both are Strings, swapped arguments compile unnoticed.
     */
    public DbxEventHeader(String mHeading, String mSubHeading) {
        this.mHeading = mHeading;
        this.mSubHeading = mSubHeading;
    }

    public String getHeading() {
        return this.mHeading;
    }

    public String getSubHeading() {
        return this.mSubHeading;
    }

    public String toString() {
        return "DbxEventHeader{mHeading=" + this.mHeading + ",mSubHeading=" + this.mSubHeading + "}";
    }
}
