package dalnoria.db1150200.util;

import android.os.SystemClock;

/**
 * Milliseconds since boot, counting deep sleep; never goes backwards, so deadlines stay valid
 * when the wall clock changes.
 */
public class Clock {
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
