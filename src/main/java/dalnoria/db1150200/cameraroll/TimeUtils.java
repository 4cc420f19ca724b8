package dalnoria.db1150200.cameraroll;

import app.sync.events.MtimeIoFailureEvent;

import com.dropbox.sync.android.SyncAssert;
import com.dropbox.sync.android.CollectionsUploadDelegate;

import java.io.File;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Utility class for time values
 */
public class TimeUtils {

    /**
     * Converts seconds from UTC to local.
     *
     * @param t Seconds from UTC.
     * @return Seconds from local.
     */
    public static long toLocalSeconds(long t) {
        // Adds the default zone's offset at that instant, DST included. Example: t=0 in a UTC+2
        // zone gives 7200.
        long ms = TimeUnit.MILLISECONDS.convert(t, TimeUnit.SECONDS);
        TimeZone tz = TimeZone.getDefault();
        long lm = ms + tz.getOffset(ms);
        return TimeUnit.SECONDS.convert(lm, TimeUnit.MILLISECONDS);
    }

    /**
     * @param t A time in milliseconds.
     * @return The time in seconds.
     */
    public static long millisToSeconds(long t) {
        // Truncates toward zero: 1999 ms gives 1, and -1999 ms gives -1.
        return TimeUnit.SECONDS.convert(t, TimeUnit.MILLISECONDS);
    }

    /**
     * @param d A {@link Double} that may be null.
     * @param defaultVal The value to return when <code>d</code> is null.
     * @return <code>d</code> or the value of <code>defaultVal</code> if <code>d</code> is null.
     */
    public static double valueOrDefault(Double d, double defaultVal) {
        return d != null ? d.doubleValue() : defaultVal;
    }

    /**
     * @param i An {@link Integer} that may be null.
     * @param defaultVal The value to return when <code>i</code> is null.
     * @return <code>i</code> or the value of <code>defaultVal</code> if <code>i</code> is null.
     */
    public static int valueOrDefault(Integer i, int defaultVal) {
        return i != null ? i.intValue() : defaultVal;
    }

    /**
     * @param file A file.
     * @param ledger Ledger event logger.
     * @return The last time <code>file</code> was modified, 0 if that time could
     * not be read, or null if the file does not exist.
     */
    public static Long getLastModified(File file, CollectionsUploadDelegate ledger) {
        Long lastModified = null;
        if (file.exists()) {
            long l = file.lastModified();
            // File.lastModified returns 0 on an I/O error or when the file is gone. The second
            // exists() separates an unreadable time from a file deleted in between.
            if (l != 0) {
               lastModified = l;
            } else if (file.exists()) {
               if (ledger != null) {
                    ledger.a(new MtimeIoFailureEvent().setPath(file.getPath()));
               }
               // 0 means the file exists but its time could not be read; null means there is no
               // file.
               lastModified = 0L;
            }
        }
        return lastModified;
    }

    public static String localIdOf(ThumbnailItem item) {
        SyncAssert.assertTrue(item != null);
        // Without a modification date there is no localId, and ScannedPhotoImpl then builds no
        // metadata.
        return  item.getDateModified() == null
            ? null
            : LocalIdWithMtime.create(
                item.getSource().getMediaUri(),
                item.getImageId(),
                item.getPath(),
                item.getMimeType(),
                item.getDateModified()
            ).toString();
    }
}
