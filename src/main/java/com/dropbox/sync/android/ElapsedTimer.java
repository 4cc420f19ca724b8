/*
 * Measures milliseconds since creation with SystemClock.elapsedRealtime, which keeps counting
 * through deep sleep and ignores wall-clock changes; create is the only way to get an instance.
 */
package com.dropbox.sync.android;

import android.os.SystemClock;

public class ElapsedTimer
{
    private final long startTime = SystemClock.elapsedRealtime();

    private ElapsedTimer()
    {
        super();
    }

    public static ElapsedTimer create()
    {
        return new ElapsedTimer();
    }

    public long elapsedMillis()
    {
        return SystemClock.elapsedRealtime() - startTime;
    }
}
