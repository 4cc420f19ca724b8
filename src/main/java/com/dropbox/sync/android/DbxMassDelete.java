/*
 * Holds mass-delete limits as static constants; instances carry no state, so toString always
 * yields "DbxMassDelete{}".
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxMassDelete
{
    @JniGen
    public static final int MIN_DAYS_OLD = 30;
    /** Fraction of the device's storage */
    @JniGen
    public static final double SPACE_FREE_BUFFER = 0.03;
    /**
     * The four thresholds decrease from 0.50 through 0.20 and 0.10 to 0.05.
     */
    @JniGen
    public static final double SPACE_FREE_THRESHOLD_1 = 0.50;
    @JniGen
    public static final double SPACE_FREE_THRESHOLD_2 = 0.20;
    @JniGen
    public static final double SPACE_FREE_THRESHOLD_3 = 0.10;
    @JniGen
    public static final double SPACE_FREE_THRESHOLD_4 = 0.05;
    /**
     * 600000000 bytes is 600 MB in decimal units, while MIN_SIZE_BYTES is 100 MB.
     */
    @JniGen
    public static final long MIN_REMAINING_SPACE_FREE_BYTES = 600000000L;
    @JniGen
    public static final long MIN_SIZE_BYTES = 100000000L;

    public DbxMassDelete()
    {
    }

    @Override
    public String toString()
    {
        return "DbxMassDelete{" +
        "}";
    }
}
