/*
 * Immutable holder for one thumbnail size's settings: a server size string, a DbxThumbSizeMode,
 * thumbnail width and height, a letterbox flag with its own width and height, and a restrict-max
 * integer. The constructor stores its eight arguments unchanged, and since every field is final
 * nothing alters them afterward; the getters and toString only read them.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen()
public final class DbxThumbSizeInfo
{
    /*package*/ final String mServerSizeString;
    /*package*/ final DbxThumbSizeMode mSizeMode;
    /*package*/ final int mThumbWidth;
    /*package*/ final int mThumbHeight;
    /*package*/ final boolean mLetterboxed;
    /*package*/ final int mLetterboxWidth;
    /*package*/ final int mLetterboxHeight;
    /*package*/ final int mRestrictMax;

    /**
     * No argument is checked: nulls, zeros and negative sizes are stored as given.
     */
    public DbxThumbSizeInfo(String mServerSizeString,
                            DbxThumbSizeMode mSizeMode,
                            int mThumbWidth,
                            int mThumbHeight,
                            boolean mLetterboxed,
                            int mLetterboxWidth,
                            int mLetterboxHeight,
                            int mRestrictMax) {
        this.mServerSizeString = mServerSizeString;
        this.mSizeMode = mSizeMode;
        this.mThumbWidth = mThumbWidth;
        this.mThumbHeight = mThumbHeight;
        this.mLetterboxed = mLetterboxed;
        this.mLetterboxWidth = mLetterboxWidth;
        this.mLetterboxHeight = mLetterboxHeight;
        this.mRestrictMax = mRestrictMax;
    }

    public String getServerSizeString() { return mServerSizeString; }

    public DbxThumbSizeMode getSizeMode() { return mSizeMode; }

    public int getThumbWidth() { return mThumbWidth; }

    public int getThumbHeight() { return mThumbHeight; }

    public boolean getLetterboxed() { return mLetterboxed; }

    public int getLetterboxWidth() { return mLetterboxWidth; }

    public int getLetterboxHeight() { return mLetterboxHeight; }

    public int getRestrictMax() { return mRestrictMax; }

    @Override
    public String toString() {
        // String concatenation renders a null string or mode as the text null, so this never
        // throws on null fields.
        return "DbxThumbSizeInfo" + "{" +
            "mServerSizeString=" + mServerSizeString + "," +
            "mSizeMode=" + mSizeMode + "," +
            "mThumbWidth=" + mThumbWidth + "," +
            "mThumbHeight=" + mThumbHeight + "," +
            "mLetterboxed=" + mLetterboxed + "," +
            "mLetterboxWidth=" + mLetterboxWidth + "," +
            "mLetterboxHeight=" + mLetterboxHeight + "," +
            "mRestrictMax=" + mRestrictMax +
        "}";
    }

}
